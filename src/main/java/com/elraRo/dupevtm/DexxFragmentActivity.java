/*
 * Shows a two-column grid of JPEG images gathered from two external-storage folders: a status
 * folder and a folder of saved copies. Each image can be saved into the saved folder under a
 * renamed file, shared with a fixed target app package, or opened in ZseActivity by tapping its
 * cell. The loaders rebuild imagelist and the sorter reorders it in place, and the grid adapter
 * reads that same list object, so reloads show up after a notifyDataSetChanged call. viewState and
 * the counts captured in onPause decide whether onResume reloads the list and whether it redraws
 * the grid. When a preference is set, pausing copies every unsaved listed image into the saved
 * folder.
 */
package com.elraRo.dupevtm;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.LruCache;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class DexxFragmentActivity extends Fragment {
	
	
	private FrameLayout linear1;
	private SwipeRefreshLayout swiperefreshlayout1;
	private TextView textview1;
	private GridView gridview1;
	
	private Timer _timer = new Timer();
	private double fileIndex = 0;
	
	private String lastText = "";
	private String lastDir = "";
	private String folderPath = "";
	private double folderIndex = 0;
	
	private ArrayList<String> _filePaths = new ArrayList<>();
	private LruCache<String, Bitmap> mMemoryCache;
	private HashMap<String, Object> currentItem = new HashMap<>();
	private double counter = 0;
	private SharedPreferences prefs;
	private Context context;
	private String pendingValue = "";
	/**
	 * Holds 0 before the first pause, 1 after a pause so that onResume reloads, and 2 after a
	 * share tap so that the next resume skips the reload once and then drops back to 1.
	 */
	private double viewState = 0;
	private LruCache<String, Bitmap> memoryCache;
	private String tempPath = "";
	private String transitionName = "";
	private Handler handler;
	private String serverValue = "";
	private double dataCount = 0;
	private double itemIndex = 0;
	private String fileType = "";
	/**
	 * Destination of the latest copy. scanSavedImage reads this field, so it has to be assigned
	 * before that call.
	 */
	private String savedPath = "";
	/**
	 * lastImageCount and lastMediaCount hold list sizes captured in onPause, and onResume compares
	 * the reloaded lists against them.
	 */
	private double lastImageCount = 0;
	private double savedFileIndex = 0;
	private double lastMediaCount = 0;
	private int imageWidth;
	private TimerTask timerTask;
	private String currentSourcePath = "";
	
	private ArrayList<String> filelist = new ArrayList<>();
	/**
	 * Each map has "image" (full path), "ima" (sort key) and "image " with a trailing space. That
	 * last key is separate and holds "++" for a saved copy, "m" for an image saved in this
	 * session, or "" otherwise.
	 */
	private ArrayList<HashMap<String, Object>> imagelist = new ArrayList<>();
	private ArrayList<String> folderlist = new ArrayList<>();
	private ArrayList<HashMap<String, Object>> folder = new ArrayList<>();
	private ArrayList<String> savedFileList = new ArrayList<>();
	private ArrayList<HashMap<String, Object>> savedMediaList = new ArrayList<>();
	
	private Intent launchIntent = new Intent();
	private Calendar cal = Calendar.getInstance();
	
	@Override
	@NonNull
	public View onCreateView(@NonNull LayoutInflater _inflater, @Nullable ViewGroup _container, @Nullable Bundle _savedInstanceState) {
		View _v = _inflater.inflate(R.layout.dexx_fragment, _container, false);
		initialize(_savedInstanceState, _v);
		initializeLogic();
		return _v;
	}
	
	private void initialize(Bundle _savedInstanceState, View _v) {
		linear1 = _v.findViewById(R.id.linear1);
		
		swiperefreshlayout1 = _v.findViewById(R.id.swiperefreshlayout1);
		
		textview1 = _v.findViewById(R.id.textview1);
		gridview1 = _v.findViewById(R.id.gridview1);
		
		gridview1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> _parent, View _view, int _position, long _id) {
				
				
				// "r" carries the whole list, and "r " (a different key with a trailing space)
				// carries the tapped position as decimal text, so position 3 is sent as "3".
				launchIntent.putExtra("r", imagelist);
				launchIntent.putExtra("r ", String.valueOf((long)(_position)));
				launchIntent.putExtra("n", "a");
				launchIntent.putExtra("v", "");
				// launchIntent is one field reused for every tap, so extras from an earlier tap
				// stay on it unless they are overwritten here.
				launchIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				launchIntent.setClass(getContext(), ZseActivity.class);
				startActivity(launchIntent);
			}
		});
	}
	
	private void initializeLogic() {
		if (getContext() != null) {
			
			ViewCompat.setNestedScrollingEnabled(gridview1, false);
			// Deletes the fixed temporary file that a share of an ".md" path may have left behind.
			// onResume and onDestroy do the same.
			if (FileUtil.isFile(FileUtil.getExternalStorageDir().concat("/WhatsAppStatusSaverPro/zip/.Status/9a3a4a7b6b8b14craw.jpg"))) {
				FileUtil.deleteFile(FileUtil.getExternalStorageDir().concat("/WhatsAppStatusSaverPro/zip/.Status/9a3a4a7b6b8b14craw.jpg"));
			}
			viewState = 0;
			// The list is filled and then sorted before the adapter is created over the same list
			// object, so the first draw is already in date order.
			loadAllFolders();
			gridview1.setNumColumns(2);
			sortByDateDescending(imagelist, "ima");
			loadSavedMedia();
			gridview1.setAdapter(new Gridview1Adapter(imagelist));
			swiperefreshlayout1.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
				@Override
				public void onRefresh() {
					
					
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							// After a fixed 3000 ms delay the spinner stops and the list is
							// rebuilt and re-sorted in place. The saved-media list is not reloaded
							// on this path.
							swiperefreshlayout1.setRefreshing(false);
							loadAllFolders();
							sortByDateDescending(imagelist, "ima");
							((BaseAdapter)gridview1.getAdapter()).notifyDataSetChanged();
						}
					}, (int)(3000));
				}
			});
			
			prefs = getActivity().getSharedPreferences("f", Activity.MODE_PRIVATE);
			// The key "b " (trailing space) gives white text only when it holds "c". Any other
			// value, including a missing key, gives black.
			if (prefs.getString("b ", "").equals("c")) {
				setTextWhite();
			}
			else {
				setTextBlack();
			}
			// On first creation a pending scroll position stored under "a" is dropped without
			// scrolling. Only onResume scrolls to it.
			if (!prefs.getString("a", "").equals("")) {
				prefs.edit().remove("a").commit();
			}
		}
	}
	
	@Override
	public void onActivityResult(int _requestCode, int _resultCode, Intent _data) {
		super.onActivityResult(_requestCode, _resultCode, _data);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		if (FileUtil.isFile(FileUtil.getExternalStorageDir().concat("/WhatsAppStatusSaverPro/zip/.Status/9a3a4a7b6b8b14craw.jpg"))) {
			FileUtil.deleteFile(FileUtil.getExternalStorageDir().concat("/WhatsAppStatusSaverPro/zip/.Status/9a3a4a7b6b8b14craw.jpg"));
		}
		if (viewState == 1) {
			loadAllFolders();
			sortByDateDescending(imagelist, "ima");
			loadSavedMedia();
			// The adapter already reads the reloaded list, and a redraw is requested only when the
			// image count or the saved count differs from the one captured in onPause. For
			// example, 5 images before and 6 after triggers a redraw; equal counts for both lists
			// make no call.
			if (imagelist.size() > lastImageCount) {
				((BaseAdapter)gridview1.getAdapter()).notifyDataSetChanged();
			}
			else {
				if (imagelist.size() < lastImageCount) {
					((BaseAdapter)gridview1.getAdapter()).notifyDataSetChanged();
				}
				else {
					if (savedMediaList.size() > lastMediaCount) {
						((BaseAdapter)gridview1.getAdapter()).notifyDataSetChanged();
					}
					else {
						if (savedMediaList.size() < lastMediaCount) {
							((BaseAdapter)gridview1.getAdapter()).notifyDataSetChanged();
						}
					}
				}
			}
		}
		// A resume after a share skips the reload once and resets the state to 1, so the following
		// pause and resume cycle reloads again.
		if (viewState == 2) {
			viewState = 1;
		}
		prefs = getActivity().getSharedPreferences("f", Activity.MODE_PRIVATE);
		if (prefs.getString("b ", "").equals("c")) {
			setTextWhite();
		}
		else {
			setTextBlack();
		}
		if (!prefs.getString("a", "").equals("")) {
			// The position is stored as text, parsed as a double and truncated, so "7" becomes 7.0
			// and then 7. Removing the key afterwards makes the scroll happen once.
			gridview1.smoothScrollToPosition((int)(Double.parseDouble(prefs.getString("a", ""))));
			prefs.edit().remove("a").commit();
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// Keeps state 2 through the pause caused by launching a share, so the matching onResume
		// can recognise it.
		if (viewState != 2) {
			viewState = 1;
		}
		lastImageCount = imagelist.size();
		lastMediaCount = savedMediaList.size();
		// With this setting on, pausing saves every listed item not already marked as a saved
		// copy ("++") or as saved in this session ("m"). The first-item check skips the loop when
		// the list starts with a saved copy.
		if (prefs.getString("b", "").equals("b")) {
			// Keyed by "b" with no trailing space, a separate preference from the "b " text-colour
			// setting.
			if ((imagelist.size() != 0) && !(imagelist.get((int)(0)).get("image ").toString().equals("++"))) {
				itemIndex = 0;
				for(int _repeat18 = 0; _repeat18 < (int)(imagelist.size()); _repeat18++) {
					if (!(imagelist.get((int)itemIndex).get("image ").toString().equals("++")) && !(imagelist.get((int)itemIndex).get("image ").toString().equals("m"))) {
						// The new name is the last path segment minus its last eight characters
						// plus "XPro.jpg". For "abcdefgh.jpg" (12 characters) that is "abcd" +
						// "XPro.jpg" = "abcdXPro.jpg", the same name loadStatusFiles checks for.
						savedPath = FileUtil.getExternalStorageDir().concat("/WhatsAppSaverXPro/Media/ElraRo/".concat(Uri.parse(imagelist.get((int)(itemIndex)).get("image").toString()).getLastPathSegment().substring((int)(0), (int)(Uri.parse(imagelist.get((int)(itemIndex)).get("image").toString()).getLastPathSegment().length() - 8)).concat("XPro.jpg")));
						// The copy source is always the status folder under the item's original
						// file name, whichever folder the item was listed from.
						FileUtil.copyFile(FileUtil.getExternalStorageDir().concat("/WhatsApp/Media/.Statuses/".concat(Uri.parse(imagelist.get((int)(itemIndex)).get("image").toString()).getLastPathSegment())), FileUtil.getExternalStorageDir().concat("/WhatsAppSaverXPro/Media/ElraRo/".concat(Uri.parse(imagelist.get((int)(itemIndex)).get("image").toString()).getLastPathSegment().substring((int)(0), (int)(Uri.parse(imagelist.get((int)(itemIndex)).get("image").toString()).getLastPathSegment().length() - 8)).concat("XPro.jpg"))));
						scanSavedImage();
					}
					itemIndex++;
				}
			}
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		_timer.cancel();
		if (FileUtil.isFile(FileUtil.getExternalStorageDir().concat("/WhatsAppStatusSaverPro/zip/.Status/9a3a4a7b6b8b14craw.jpg"))) {
			FileUtil.deleteFile(FileUtil.getExternalStorageDir().concat("/WhatsAppStatusSaverPro/zip/.Status/9a3a4a7b6b8b14craw.jpg"));
		}
	}
	
	private void loadStatusFiles(final String _path) {
		// filelist is reused for each folder, but imagelist is not cleared here, so items from
		// both folder calls accumulate.
		filelist.clear();
		FileUtil.listDir(FileUtil.getExternalStorageDir().concat(_path), filelist);
		fileIndex = 0;
		for(int _repeat23 = 0; _repeat23 < (int)(filelist.size()); _repeat23++) {
			if (FileUtil.isFile(filelist.get((int)(fileIndex)))) {
				// A name whose last eight characters are "XPro.jpg" marks a saved copy. It gets
				// the plain modification time as its sort key and the marker "++".
				if (Uri.parse(filelist.get((int)(fileIndex))).getLastPathSegment().substring((int)(Uri.parse(filelist.get((int)(fileIndex))).getLastPathSegment().length() - 8), (int)(Uri.parse(filelist.get((int)(fileIndex))).getLastPathSegment().length())).equals("XPro.jpg")) {
					currentItem = new HashMap<>();
					currentSourcePath = filelist.get((int)(fileIndex));
					currentItem.put("image", filelist.get((int)(fileIndex)));
					Uri path=Uri.parse(currentSourcePath);
					File file=new File(path.getPath());
					Date lastModDate=new Date(file.lastModified());
					SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
					String  date=formatter.format(lastModDate);
					currentItem.put("ima", date);
					currentItem.put("image ", "++");
					imagelist.add(currentItem);
				}
				else {
					// Another .jpg is listed only if the saved folder holds neither its renamed
					// copy nor a file with the same name.
					if (filelist.get((int)(fileIndex)).endsWith(".jpg")) {
						if (!FileUtil.isFile(FileUtil.getExternalStorageDir().concat("/WhatsAppSaverXPro/Media/ElraRo/".concat(Uri.parse(filelist.get((int)(fileIndex))).getLastPathSegment().substring((int)(0), (int)(Uri.parse(filelist.get((int)(fileIndex))).getLastPathSegment().length() - 8)).concat("XPro.jpg")))) && !FileUtil.isFile(FileUtil.getExternalStorageDir().concat("/WhatsAppSaverXPro/Media/ElraRo/".concat(Uri.parse(filelist.get((int)(fileIndex))).getLastPathSegment())))) {
							currentItem = new HashMap<>();
							currentSourcePath = filelist.get((int)(fileIndex));
							currentItem.put("image", filelist.get((int)(fileIndex)));
							Uri path=Uri.parse(currentSourcePath);
							File file=new File(path.getPath());
							Date lastModDate=new Date(file.lastModified());
							SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
							String  date=formatter.format(lastModDate);
							// Sort keys contain slashes, so parsing them as doubles fails and they
							// compare as text. A key starting with "999" compares above one
							// starting with a lower digit, so unsaved images come before saved
							// copies in the descending sort.
							currentItem.put("ima", "999".concat(date));
							currentItem.put("image ", "");
							imagelist.add(currentItem);
						}
					}
				}
			}
			fileIndex++;
		}
		// This runs after each folder, and since the list accumulates, the text left after the
		// second call reflects both folders combined.
		if (String.valueOf((long)(imagelist.size())).equals("0")) {
			textview1.setText("No Images Available");
		}
		else {
			textview1.setText("");
		}
	}
	
	/**
	 * Compares as numbers when both values parse as doubles, for example "10" above "9". If either
	 * value fails to parse, both are compared as strings, where "10" sorts below "9".
	 */
	private void sortByKeyAscending(final ArrayList<HashMap<String, Object>> _listMap, final String _key) {
		java.util.Collections.sort(_listMap, new java.util.Comparator<HashMap<String, Object>>() {
			@Override
			public int compare(HashMap<String, Object> _l, HashMap<String, Object> _r) {
				double compareVal = 0;
				try{
					compareVal = Double.compare(Double.parseDouble(_l.get(_key).toString()), Double.parseDouble(_r.get(_key).toString()));
				} catch (NumberFormatException e){
					compareVal = _l.get(_key).toString().compareTo(_r.get(_key).toString());
				}
				return (int)compareVal;
			}
		});
	}
	
	
	private void emptyHookOne() {
	}
	
	
	private void setTextWhite() {
		textview1.setTextColor(0xFFFFFFFF);
	}
	
	
	private void setTextBlack() {
		textview1.setTextColor(0xFF000000);
	}
	
	
	private void loadAllFolders() {
		// Both lists are cleared, and then the two folders are read in fixed order: the status
		// folder first, the saved folder second.
		folder.clear();
		imagelist.clear();
		{
			HashMap<String, Object> _item = new HashMap<>();
			_item.put("gf", "/WhatsApp/Media/.Statuses/");
			folder.add(_item);
		}
		
		{
			HashMap<String, Object> _item = new HashMap<>();
			_item.put("gf", "/WhatsAppSaverXPro/Media/ElraRo/");
			folder.add(_item);
		}
		
		folderIndex = 0;
		for(int _repeat30 = 0; _repeat30 < (int)(folder.size()); _repeat30++) {
			loadStatusFiles(folder.get((int)(folderIndex)).get("gf").toString());
			folderIndex++;
		}
	}
	
	
	private void checkImageCount() {
		for(int _repeat6 = 0; _repeat6 < (int)(imagelist.size()); _repeat6++) {
			
		}
	}
	
	
	/**
	 * Registers the file at savedPath in the shared image collection as a JPEG, so that gallery
	 * apps can list the copy.
	 */
	private void scanSavedImage() {
		ContentValues values = new ContentValues();
		values.put(MediaStore.Images.Media.DATA, savedPath);
		values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
		getContext().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
	}
	
	
	/**
	 * Keeps every path that contains ".jpg" anywhere. In the shown code only the size of this list
	 * is used, by onPause and onResume.
	 */
	private void loadSavedMedia() {
		savedFileList.clear();
		savedMediaList.clear();
		FileUtil.listDir(FileUtil.getExternalStorageDir().concat("/WhatsAppSaverXPro/Media/ElraRo/"), savedFileList);
		savedFileIndex = 0;
		for(int _repeat4 = 0; _repeat4 < (int)(savedFileList.size()); _repeat4++) {
			if (savedFileList.get((int)(savedFileIndex)).contains(".jpg")) {
				final HashMap<String, Object> item = new HashMap<>();
				
				
				
				item.put("r", savedFileList.get((int)(savedFileIndex)));
				
				
				
				savedMediaList.add(item);
			}
			savedFileIndex++;
		}
	}
	
	
	// Reads the millisecond timestamp from the file name of the uri and formats it.
	private String formatUriDate(Uri _uri) {
		String[] segments = _uri.getPath().split("/");
		String timestamp = segments[segments.length - 1].split("\\.")[0];
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(Long.parseLong(timestamp)));
	}
	
	
	private void emptyHookTwo() {
	}
	
	
	private void emptyHookThree() {
	}
	
	
	/**
	 * Takes the last path segment and keeps the text before its first dot, so "123.456.jpg" yields
	 * "123". That text is read as epoch milliseconds. A name whose leading part is not a whole
	 * number throws NumberFormatException.
	 */
	private static String getDateFromUri(Uri _uri) {
		String[] segments = _uri.getPath().split("/");
		String timestamp = segments[segments.length - 1].split("\\.")[0];
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(Long.parseLong(timestamp)));
	}
	
	
	/**
	 * Wraps the list it is given without copying it. Because that list is imagelist, a reload
	 * changes what getCount and getItem return.
	 */
	public class Gridview1Adapter extends BaseAdapter {
		
		ArrayList<HashMap<String, Object>> _data;
		
		public Gridview1Adapter(ArrayList<HashMap<String, Object>> _arr) {
			_data = _arr;
		}
		
		@Override
		public int getCount() {
			return _data.size();
		}
		
		@Override
		public HashMap<String, Object> getItem(int _index) {
			return _data.get(_index);
		}
		
		@Override
		public long getItemId(int _index) {
			return _index;
		}
		
		@Override
		public View getView(final int _position, View _v, ViewGroup _container) {
			LayoutInflater _inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			
			// A fresh item view is inflated on every call; the recycled view is not reused.
			final ViewHolder viewHolder = new ViewHolder();
			final View itemView = _inflater.inflate(R.layout.zxa, null);
			// The tag is set only when no recycled view was passed in; the new cell view is
			// returned either way.
			if (_v == null) {
				itemView.setTag(viewHolder);
			}
			
			
			
			viewHolder.mLinear8 = itemView.findViewById(R.id.linear8);
			
			// The overlay gets a translucent black background and is disabled for every cell.
			viewHolder.mLinear8.setBackgroundColor(0x55000000);
			viewHolder.mLinear8.setEnabled(false);
			viewHolder.mImageView1 = itemView.findViewById(R.id.imageview1);
			
			viewHolder.mImageView1.setScaleType(ImageView.ScaleType.CENTER_CROP);
			viewHolder.mImageView1.setPadding((int) 8, (int) 8, (int) 8, (int) 8);
			viewHolder.mImageView2 = itemView.findViewById(R.id.imageview2);
			
			viewHolder.mImageView3 = itemView.findViewById(R.id.imageview3);
			
			viewHolder.mLinear1 = itemView.findViewById(R.id.linear1);
			
			viewHolder.mTextview1 = itemView.findViewById(R.id.textview1);
			
			viewHolder.mImageView2.setVisibility(View.INVISIBLE);
			viewHolder.mTextview1.setVisibility(View.GONE);
			viewHolder.mLinear1.setBackgroundColor(0xFF000000);
			viewHolder.mImageView1.setImageDrawable(null);
			viewHolder.mImageView3.setImageDrawable(null);
			viewHolder.mImageView4 = itemView.findViewById(R.id.imageview4);
			
			viewHolder.mImageView4.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View _view) {
					// Returning from the share activity will find state 2, so onResume skips
					// reloading the list.
					viewState = 2;
					// A path containing ".md" is first copied to the fixed temporary file, and
					// that copy is shared. Other paths are shared directly. If no activity handles
					// the intent, a toast is shown instead.
					if (imagelist.get((int)(_position)).get("image").toString().contains(".md")) {
						tempPath = FileUtil.getExternalStorageDir().concat("/WhatsAppStatusSaverPro/zip/.Status/9a3a4a7b6b8b14craw.jpg");
						FileUtil.copyFile(imagelist.get((int)(_position)).get("image").toString(), tempPath);
						Intent sendWhatsappIntent = new Intent(Intent.ACTION_SEND);
						sendWhatsappIntent.setType("image/*");
						sendWhatsappIntent.putExtra(Intent.EXTRA_STREAM, FileUtil.getShareUri(getContext(), tempPath));
						sendWhatsappIntent.setPackage("com.whatsapp");
						try {
							startActivity(sendWhatsappIntent);
						} catch (android.content.ActivityNotFoundException ex) {
							SketchwareUtil.showMessage(getContext(), "Whatsapp have not been installed.");
						}
					}
					else {
						Intent sendWhatsappIntent = new Intent(Intent.ACTION_SEND);
						sendWhatsappIntent.setType("image/*");
						sendWhatsappIntent.putExtra(Intent.EXTRA_STREAM, FileUtil.getShareUri(getContext(), imagelist.get((int)(_position)).get("image").toString()));
						sendWhatsappIntent.setPackage("com.whatsapp");
						try {
							startActivity(sendWhatsappIntent);
						} catch (android.content.ActivityNotFoundException ex) {
							SketchwareUtil.showMessage(getContext(), "Whatsapp have not been installed.");
						}
					}
				}
			});
			
			// One map per built cell. Each tap on the save icon clears and refills it.
			final HashMap ru = new HashMap<>();
			viewHolder.mImageView3.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View _view) {
					ru.clear();
					ru.put("image", imagelist.get((int)(_position)).get("image").toString());
					ru.put("image ", "m");
					// Replacing the item marks it "m", so a redraw shows the saved icon disabled
					// and the auto-save in onPause skips it. The new map holds only the path and
					// the marker.
					imagelist.set((int)_position, ru);
					viewHolder.mImageView3.setEnabled(false);
					// savedPath is set before the copy and the media insert, since scanSavedImage
					// reads it.
					savedPath = FileUtil.getExternalStorageDir().concat("/WhatsAppSaverXPro/Media/ElraRo/".concat(Uri.parse(imagelist.get((int)(_position)).get("image").toString()).getLastPathSegment().substring((int)(0), (int)(Uri.parse(imagelist.get((int)(_position)).get("image").toString()).getLastPathSegment().length() - 8)).concat("XPro.jpg")));
					FileUtil.copyFile(FileUtil.getExternalStorageDir().concat("/WhatsApp/Media/.Statuses/".concat(Uri.parse(imagelist.get((int)(_position)).get("image").toString()).getLastPathSegment())), FileUtil.getExternalStorageDir().concat("/WhatsAppSaverXPro/Media/ElraRo/".concat(Uri.parse(imagelist.get((int)(_position)).get("image").toString()).getLastPathSegment().substring((int)(0), (int)(Uri.parse(imagelist.get((int)(_position)).get("image").toString()).getLastPathSegment().length() - 8)).concat("XPro.jpg"))));
					scanSavedImage();
					// Spins 20000 degrees in 1000 ms, about 55.6 turns. The icon switches to the
					// busy image at the start and to the saved image at the end.
					RotateAnimation animation = new RotateAnimation(0, 20000, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
					animation.setDuration(1000);
					animation.setInterpolator(new LinearInterpolator());
					viewHolder.mImageView3.startAnimation(animation);
					animation.setAnimationListener(new Animation.AnimationListener() {
						@Override
						public void onAnimationStart(Animation _param1) {
							viewHolder.mImageView3.setImageResource(R.drawable.klh);
							viewHolder.mImageView3.setColorFilter(0xFFFFFFFF, PorterDuff.Mode.MULTIPLY);
						}
						@Override
						public void onAnimationEnd(Animation _param1) {
							viewHolder.mImageView3.setImageResource(R.drawable.vcx);
							viewHolder.mImageView3.setScaleX((float)1.0);
							viewHolder.mImageView3.setScaleY((float)1.0);
						}
						@Override
						public void onAnimationRepeat(Animation _param1) {
						}
						
						});
					
				}
			});
			// Decoding happens off the main thread. Only the finished bitmap and the icon state
			// are posted back to the UI thread. The path is read here, on the UI thread, so each
			// cell's thread keeps its own path while the list is reloaded.
			final String currentImagePath = imagelist.get((int)(_position)).get("image").toString();
			Thread ig = new Thread() {
				public void run() {
					Bitmap bitmap = BitmapFactory.decodeFile(currentImagePath);
					if (bitmap != null) {
						// Scales to a fixed width of 480 while keeping the aspect ratio. A
						// 1080x1920 image has a ratio of 0.5625, so its height is round(480 /
						// 0.5625) = round(853.33) = 853.
						float ratio = (float)bitmap.getWidth() / bitmap.getHeight();
						int width = 480;
						int height = Math.round(width / ratio);
						final Bitmap yBitmap2 = Bitmap.createScaledBitmap(bitmap, width, height, false);
						try {
							// Waits 300 ms before posting the result to the UI thread. If decoding
							// returns null, nothing is posted, and the cell keeps an empty image
							// and an unchanged save icon.
							sleep((long)300);
							getActivity().runOnUiThread(new Runnable() {
								public void run() {
									// A reload may have shortened the list meanwhile; a cell past its
									// end is left as it is.
									if (yBitmap2 != null && _position < imagelist.size()) {
										viewHolder.mImageView1 = itemView.findViewById(R.id.imageview1);
										viewHolder.mImageView1.setImageBitmap(yBitmap2);
										// "++" gets a blue-tinted saved icon and "m" an untinted
										// one, and both are disabled. Any other marker gets the
										// enabled save icon.
										if (imagelist.get((int)(_position)).get("image ").toString().equals("++")) {
											viewHolder.mImageView3 = itemView.findViewById(R.id.imageview3);
											viewHolder.mImageView3.setImageResource(R.drawable.vcx);
											viewHolder.mImageView3.setColorFilter(0xFF2196F3, PorterDuff.Mode.MULTIPLY);
											viewHolder.mImageView3.setEnabled(false);
										}
										else {
											if (imagelist.get((int)(_position)).get("image ").toString().equals("m")) {
												viewHolder.mImageView3 = itemView.findViewById(R.id.imageview3);
												viewHolder.mImageView3.setImageResource(R.drawable.vcx);
												viewHolder.mImageView3.setEnabled(false);
											}
											else {
												viewHolder.mImageView3 = itemView.findViewById(R.id.imageview3);
												viewHolder.mImageView3.setImageResource(R.drawable.nbv);
												viewHolder.mImageView3.setEnabled(true);
											}
										}
									}
								}
							});
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			};
			ig.start();
			return itemView;
		}
	}
	
	/**
	 * Holds the views of one inflated cell. getView creates a new holder on every call, and the
	 * click listeners and decode thread capture it.
	 */
	static class ViewHolder {
		private LinearLayout mLinear8;
		private ImageView mImageView1;
		private ImageView mImageView2;
		private ImageView mImageView3;
		LinearLayout mLinear1;
		TextView mTextview1;
		private ImageView mImageView4;
	}
	
	class PictureItem{
		public Uri uri;
		public String date;
	}
	
	/**
	 * Same parsing rules as sortByKeyAscending, but with the operands swapped so larger values
	 * come first. Date keys fail to parse as doubles and compare as text, so a later time in
	 * "yyyy/MM/dd HH:mm:ss" form sorts earlier.
	 */
	private void sortByDateDescending(final ArrayList<HashMap<String, Object>> _listMap, final String _key) {
		java.util.Collections.sort(_listMap, new java.util.Comparator<HashMap<String, Object>>() {
			@Override
			public int compare(HashMap<String, Object> _l, HashMap<String, Object> _r) {
				double compareVal = 0;
				try{
					compareVal = Double.compare(Double.parseDouble(_r.get(_key).toString()), Double.parseDouble(_l.get(_key).toString()));
				} catch (NumberFormatException e){
					compareVal = _r.get(_key).toString().compareTo(_l.get(_key).toString());
				}
				return (int)compareVal;
			}
		});
	}
	
}
