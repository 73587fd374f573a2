/*
 * Shows a paged viewer of image files, one page for each map in a media list. Each page inflates a
 * layout holding the image and share, delete and save buttons, and picks which buttons show from
 * the first type tag and the entry's "image " marker. The main image is decoded from the entry's
 * "image" path, loaded with Glide and made zoomable. Saving copies the file into a save folder
 * under an .md name and records that path in the entry, and deleting later removes the recorded
 * copy if there is one, else the image itself. Each page is its inflated view, added in
 * instantiateItem and removed in destroyItem.
 */
package com.elraRo.dupevtm;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import uk.co.senab.photoview.PhotoViewAttacher;

class ViewPagerAdapter extends PagerAdapter {
    Context context;
    LayoutInflater mLayoutInflater;
    private AlertDialog.Builder alertBuilder;
    /**
     * These fields are overwritten each time a page is built, so they point at the views of the
     * most recently instantiated page, which need not be the page on screen; the save handler
     * re-finds its views from its own page for this reason.
     */
    private ImageView imageView ;
    private ImageView imageView2 ;
    private ImageView imageView3 ;
    private ImageView imageView4 ;
    private LinearLayout linear5 ;
    PhotoViewAttacher photoAttacher;
/**
 * The full constructor sets this, and every save on any page overwrites it with the path of the
 * latest copy.
 */
String savedFilePath = "";
    /**
     * This constructor only sets positio and leaves context and mLayoutInflater null, so only an
     * adapter made with the five-argument constructor can build pages.
     */
    public ViewPagerAdapter(int pos) {
        positio = 34;
    }

    /**
     * The full constructor replaces this with the caller's own list, so the entries that save
     * writes with set also change the caller's list.
     */
    ArrayList<HashMap<String, Object>> mediaList = new ArrayList<>();
    HashMap<String, Object> mediaEntry = new HashMap<>();
    ArrayList<String> typeList = new ArrayList<>();



    /**
     * context must be an Activity, because pages cast it to build the delete dialog and to close
     * the screen after a delete.
     */
    public ViewPagerAdapter(Context context, ArrayList<HashMap<String, Object>> mediaList, ArrayList<String> typeList, String savedFilePath, int pos) {
        this.context = context;
        this.mediaList = mediaList;
        this.typeList = typeList;
        this.savedFilePath = savedFilePath;
        mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // There is one page for each entry, so position indexes mediaList directly.
        return mediaList.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the inflated root as the page key, so a view matches only its
        // own page; that root must be a LinearLayout for this cast and the one in destroyItem.
        return view == (LinearLayout) object;
    }

private float mScaleFactor = 1.0f;
    private ScaleGestureDetector scaleGestureDetector;
    int positio;
    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
      positio = 34;
        positio = positio;
        // The view is not attached to the container here; the page is added to the container just
        // before it is returned.
        final View itemView = mLayoutInflater.inflate(R.layout.vou, container, false);
        imageView = (ImageView) itemView.findViewById(R.id.imageview1);
        imageView2 = (ImageView) itemView.findViewById(R.id.imageview2);
        imageView3 = (ImageView) itemView.findViewById(R.id.imageview3);
        imageView4 = (ImageView) itemView.findViewById(R.id.imageview4);
        linear5 = (LinearLayout) itemView.findViewById(R.id.linear5);

        // This local builder shadows the field, so each page has its own builder, and every press
        // of delete sets its title, message and buttons again before showing it.
        final AlertDialog.Builder alertBuilder = new AlertDialog.Builder((Activity)context);

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        options.inJustDecodeBounds = false;
        // decodeFile returns null when the file is missing or cannot be decoded, and the Glide
        // load below is then skipped.
        Bitmap bitmap = BitmapFactory.decodeFile(mediaList.get(position).get("image").toString());
        // typeList must hold at least one element; when its first tag is "vic", every page shows
        // only the share button, whatever its entry holds.
        if(typeList.get(0).equals("vic")){
imageView2.setVisibility(View.VISIBLE);
imageView3.setVisibility(View.INVISIBLE);
linear5.setVisibility(View.GONE);
imageView4.setVisibility(View.GONE);
        }else{
            // The key here is "image " with a trailing space, separate from the path key "image";
            // "++" shows delete and linear5, and any other value, including the "m" that save
            // writes, shows save instead.
            if(mediaList.get(position).get("image ").toString().equals("++")){
                imageView2.setVisibility(View.VISIBLE);
                imageView3.setVisibility(View.VISIBLE);
                linear5.setVisibility(View.VISIBLE);
                imageView4.setVisibility(View.GONE);
            }else{
                imageView2.setVisibility(View.VISIBLE);
                imageView3.setVisibility(View.INVISIBLE);
                imageView4.setVisibility(View.VISIBLE);
            }
        }
        // These WRAP_CONTENT params centre the image horizontally, which assumes the image view's
        // parent is a RelativeLayout.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        imageView.setLayoutParams(lp);
        RequestOptions requestOptions = new RequestOptions();
        if (bitmap != null) Glide.with(context).load(bitmap).into(imageView);
            imageView.bringToFront();
            imageView.setVisibility(View.VISIBLE);
        int ww = imageView.getWidth();
            if(imageView.getScaleType().equals(null)){
                Toast.makeText(context,"null",Toast.LENGTH_LONG).show();
        final Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
            }
        });
        thread.start();

                switch (imageView.getScaleType())
                {
                    case FIT_CENTER:
                        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                        break;

                    case CENTER_CROP:
                        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        break;
                }
        }

        // The attacher gives the main image pinch zoom; the field keeps only the attacher of the
        // latest page built.
        photoAttacher = new PhotoViewAttacher(imageView);



        imageView4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The views are re-found from this page's own itemView, so the buttons toggled are
                // those of the page that was clicked, not of the page last built.
                imageView4 = (ImageView) itemView.findViewById(R.id.imageview4);
                imageView4.setVisibility(View.GONE);
                imageView3 = (ImageView) itemView.findViewById(R.id.imageview3);
                imageView3.setVisibility(View.VISIBLE);
                // Each save stores a new map at this position, with the "image " marker "m" and,
                // below, the path of its saved copy, so an entry saved before keeps its own.
                mediaEntry = new HashMap<>();
                mediaEntry.put("image", mediaList.get(position).get("image").toString());
                mediaEntry.put("image ", "m");
                mediaList.set(position, mediaEntry);
                // The copy reads from the .Statuses folder, rebuilt from the file name rather than
                // taken from the stored path. For a name "abc.jpg" it cuts four characters and
                // writes "abc.md", and a name shorter than four characters makes substring throw.
                FileUtil.copyFile(FileUtil.getExternalStorageDir().concat("/WhatsApp/Media/.Statuses/").concat(Uri.parse(mediaList.get(position).get("image").toString()).getLastPathSegment()), FileUtil.getExternalStorageDir().concat("/WhatsAppStatusSaverPro/zip/.Status/").concat(Uri.parse(mediaList.get(position).get("image").toString()).getLastPathSegment().substring(0, Uri.parse(mediaList.get(position).get("image").toString()).getLastPathSegment().length() - 4).concat(".md")));
                // This cuts three characters and appends "md", so for a three-letter extension it
                // names the same file as the copy: "abc.jpg" gives "abc." plus "md", which is
                // "abc.md".
                savedFilePath = FileUtil.getExternalStorageDir().concat("/WhatsAppStatusSaverPro/zip/.Status/").concat(Uri.parse(mediaList.get(position).get("image").toString()).getLastPathSegment().substring(0, Uri.parse(mediaList.get(position).get("image").toString()).getLastPathSegment().length() - 3).concat("md"));
                // mediaEntry is the map now stored at this position, so the delete handler on this
                // page finds this "saved" key.
                mediaEntry.put("saved", savedFilePath);
                Toast.makeText(context, "Saved.", Toast.LENGTH_LONG).show();
            }
        });
        imageView3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // set dialog title
                alertBuilder.setTitle("Delete");
                // set dialog message
                alertBuilder.setMessage("Are you sure you want to delete the selected item?");
                // set dialog positive button
                alertBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

// An item saved on its page deletes only that saved copy; any other item deletes its own file.
// Either way the hosting activity then closes.
if (!mediaList.get(position).containsKey("saved")){
    FileUtil.deleteFile(mediaList.get(position).get("image").toString());
}else{
    FileUtil.deleteFile(mediaList.get(position).get("saved").toString());
}

                        Toast.makeText(context, "Deleted.", Toast.LENGTH_LONG).show();
                        ((Activity)context).finish();
                    }
                });
                alertBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        // if this button is clicked, just close
                        //  the dialog box and do nothing
                    }

                });

                // create alert dialog
                AlertDialog alertDialog = alertBuilder.create();
                // show alert dialog
                alertDialog.show();
            }
        });
        imageView2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // A path containing ".md" anywhere is first copied to one fixed .jpg path, and
                // that copy is shared; every such share targets the same path.
                if(mediaList.get(position).get("image").toString().contains(".md")){
                    String shareDir = FileUtil.getExternalStorageDir().concat("/WhatsAppStatusSaverPro/zip/.Status/9a3a4a7b6b8b14craw.jpg");
                    FileUtil.copyFile(mediaList.get(position).get("image").toString(), shareDir);
                    // ACTION_SEND with an image MIME type and a URI from FileUtil.getShareUri,
                    // limited to one package; if that app is absent, startActivity throws
                    // ActivityNotFoundException, which is caught to show a toast.
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("image/*");
                    shareIntent.putExtra(Intent.EXTRA_STREAM, FileUtil.getShareUri(context, shareDir));
                    shareIntent.setPackage("com.whatsapp");
                    try {
                        v.getContext().startActivity(shareIntent);
                    } catch (android.content.ActivityNotFoundException ex) {
                        Toast.makeText(context, "Whatsapp have not been installed.", Toast.LENGTH_LONG).show();
                    }
                }else{
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("image/*");
                    shareIntent.putExtra(Intent.EXTRA_STREAM, FileUtil.getShareUri(context, mediaList.get(position).get("image").toString()));
                    shareIntent.setPackage("com.whatsapp");
                    try {
                        v.getContext().startActivity(shareIntent);
                    } catch (android.content.ActivityNotFoundException ex) {
                        Toast.makeText(context, "Whatsapp have not been installed.", Toast.LENGTH_LONG).show();
                    }
                }
            }
        });
        // PagerAdapter requires the page to be added to the container here; the same view is
        // returned as the key that isViewFromObject and destroyItem receive.
        Objects.requireNonNull(container).addView(itemView);


        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, @NonNull Object object) {
        // The object is the root view that instantiateItem added, so removing it detaches the
        // whole page.
        container.removeView((LinearLayout) object);
    }


}
