package com.elraRo.dupevtm;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.media.MediaPlayer;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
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

import com.bumptech.glide.Glide;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;

public class ZarFragmentActivity extends Fragment {
	
	private double n = 0;
	private double nn = 0;
	private String file = "";
	private String h = "";
	private String f = "";
	private double d = 0;
	private String s = "";
	private double t = 0;
	private HashMap<String, Object> dt = new HashMap<>();
	private double l = 0;
	private String sx = "";
	private double sd = 0;
	private double ar = 0;
	private double dd = 0;
	private String dse = "";
	
	private ArrayList<String> filelist = new ArrayList<>();
	private ArrayList<HashMap<String, Object>> imagelist = new ArrayList<>();
	private ArrayList<String> folderlist = new ArrayList<>();
	private ArrayList<HashMap<String, Object>> folder = new ArrayList<>();
	private ArrayList<String> arli = new ArrayList<>();
	private ArrayList<HashMap<String, Object>> arma = new ArrayList<>();
	
	private Handler handler;
	private Intent iu = new Intent();
	private Calendar ca = Calendar.getInstance();
	private SharedPreferences g;
	private MediaPlayer m;
	
	private FrameLayout linear1;
	private SwipeRefreshLayout swiperefreshlayout1;
	private TextView textview1;
	private GridView gridview1;
	
	@Override
	@NonNull
	public View onCreateView(@NonNull LayoutInflater _inflater, @Nullable ViewGroup _container, @Nullable Bundle _savedInstanceState) {
		View _view = _inflater.inflate(R.layout.zar_fragment, _container, false);
		initialize(_savedInstanceState, _view);
		initializeLogic();
		return _view;
	}
	
	private void initialize(Bundle _savedInstanceState, View _view) {
		linear1 = (FrameLayout) _view.findViewById(R.id.linear1);
		swiperefreshlayout1 = (SwipeRefreshLayout) _view.findViewById(R.id.swiperefreshlayout1);
		textview1 = (TextView) _view.findViewById(R.id.textview1);
		gridview1 = (GridView) _view.findViewById(R.id.gridview1);
		
		gridview1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> _param1, View _param2, int _param3, long _param4) {
				final int _position = _param3;
				
				// The extra keys "s" and "s " differ only by a trailing space, as do the map keys
				// "image" and "image ". Each pair is distinct and must be kept exactly.
				iu.putExtra("s", imagelist.get((int)_position).get("image").toString());
				iu.putExtra("s ", imagelist.get((int)_position).get("image ").toString());
				iu.setClass(getContext(), ToolbarvActivity.class);
				startActivity(iu);
			}
		});
	}
	
	private void initializeLogic() {
		if (getContext() != null) {
			ViewCompat.setNestedScrollingEnabled(gridview1, false);
			// The fixed temporary file under .Status is written when a ".td" entry is shared. It
			// is removed here and again on resume and destroy, so at most one leftover copy exists
			// at a time.
			if (FileUtil.isFile(FileUtil.getExternalStorageDir().concat("/WhatsAppStatusSaverPro/zip/.Status/9a3a4a7b6b8b14craw.mp4"))) {
				FileUtil.deleteFile(FileUtil.getExternalStorageDir().concat("/WhatsAppStatusSaverPro/zip/.Status/9a3a4a7b6b8b14craw.mp4"));
			}
			// t tracks the lifecycle: 0 on first creation, 1 once paused, 2 right after a share
			// tap. d is set here and in onPause but never read in this class.
			t = 0;
			d = 0;
			// Load first, then sort by "ima" descending. _mar must run after _gre so that arma
			// reflects the same directory state.
			_gre("");
			gridview1.setNumColumns((int)(2));
			_fa(imagelist, "ima");
			_mar();
			gridview1.setAdapter(new Gridview1Adapter(imagelist));
			
			swiperefreshlayout1.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
				@Override
				public void onRefresh() {
					// The list is reloaded only after a fixed 3000 ms delay, and the spinner is
					// stopped before the reload runs.
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							swiperefreshlayout1.setRefreshing(false);
							_gre("");
							_fa(imagelist, "ima");
							((BaseAdapter)gridview1.getAdapter()).notifyDataSetChanged();
						}
					}, 3000);
				}
			});
			
			g = getActivity().getSharedPreferences("f", Activity.MODE_PRIVATE);
			// The key "b " (with a space) chooses the text colour. onPause reads a different key,
			// "b" (no space).
			if (g.getString("b ", "").equals("c")) {
				_ax();
			}
			else {
				_fv();
			}
			// A non-empty "cc" is a one-shot flag. On first creation it is only cleared; onResume
			// also scrolls to the position stored in "a".
			if (!g.getString("cc", "").equals("")) {
				g.edit().remove("cc").commit();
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
		if (FileUtil.isFile(FileUtil.getExternalStorageDir().concat("/WhatsAppStatusSaverPro/zip/.Status/9a3a4a7b6b8b14craw.mp4"))) {
			FileUtil.deleteFile(FileUtil.getExternalStorageDir().concat("/WhatsAppStatusSaverPro/zip/.Status/9a3a4a7b6b8b14craw.mp4"));
		}
		// Only a fragment that has been paused (t == 1) reloads. Sizes are compared with the
		// snapshot taken in onPause, and the grid is notified only when the unsaved list or the
		// saved-file count changed.
		if (t == 1) {
			_gre("");
			_fa(imagelist, "ima");
			_mar();
			if (imagelist.size() > sd) {
				((BaseAdapter)gridview1.getAdapter()).notifyDataSetChanged();
			}
			else {
				if (imagelist.size() < sd) {
					((BaseAdapter)gridview1.getAdapter()).notifyDataSetChanged();
				}
				else {
					if (arma.size() > dd) {
						((BaseAdapter)gridview1.getAdapter()).notifyDataSetChanged();
					}
					else {
						if (arma.size() < dd) {
							((BaseAdapter)gridview1.getAdapter()).notifyDataSetChanged();
						}
					}
				}
			}
		}
		// A share tap sets t to 2, so the resume that follows the share skips the reload once and
		// then returns to the normal paused state.
		if (t == 2) {
			t = 1;
		}
		g = getActivity().getSharedPreferences("f", Activity.MODE_PRIVATE);
		if (g.getString("b ", "").equals("c")) {
			_ax();
		}
		else {
			_fv();
		}
		if (!g.getString("cc", "").equals("")) {
			gridview1.smoothScrollToPosition((int)Double.parseDouble(g.getString("a", "")));
			g.edit().remove("cc").commit();
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
		d = 1;
		// Leave t at 2 so a pause caused by the share intent does not cancel the skip in onResume.
		if (t != 2) {
			t = 1;
		}
		// These snapshots are what onResume compares against to decide whether the grid needs a
		// refresh.
		sd = imagelist.size();
		dd = arma.size();
		// Auto-save runs only when preference "b" equals "b" and the first entry is not already
		// saved. Because of the descending "ima" sort, a saved first entry means no unsaved
		// entries precede it.
		if (g.getString("b", "").equals("b") && (imagelist.size() != 0 && !imagelist.get((int)(0)).get("image ").toString().equals("++"))) {
			l = 0;
			// l advances in step with the loop counter, so it visits every index once. Entries
			// marked "++" or "m" (saved in this session) are skipped.
			for(int _repeat16 = 0; _repeat16 < (int)(imagelist.size()); _repeat16++) {
				if (!imagelist.get((int)l).get("image ").toString().equals("++") && !imagelist.get((int)l).get("image ").toString().equals("m")) {
					// sx must hold the destination path before _ga, which registers whatever sx
					// contains.
					sx = FileUtil.getExternalStorageDir().concat("/WhatsAppSaverXPro/Media/ElraRo/".concat(Uri.parse(imagelist.get((int)l).get("image").toString()).getLastPathSegment().substring((int)(0), (int)(Uri.parse(imagelist.get((int)l).get("image").toString()).getLastPathSegment().length() - 8)).concat("XPro.mp4")));
					FileUtil.copyFile(FileUtil.getExternalStorageDir().concat("/WhatsApp/Media/.Statuses/".concat(Uri.parse(imagelist.get((int)l).get("image").toString()).getLastPathSegment())), FileUtil.getExternalStorageDir().concat("/WhatsAppSaverXPro/Media/ElraRo/".concat(Uri.parse(imagelist.get((int)l).get("image").toString()).getLastPathSegment().substring((int)(0), (int)(Uri.parse(imagelist.get((int)l).get("image").toString()).getLastPathSegment().length() - 8)).concat("XPro.mp4"))));
					_ga();
				}
				l++;
			}
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (FileUtil.isFile(FileUtil.getExternalStorageDir().concat("/WhatsAppStatusSaverPro/zip/.Status/9a3a4a7b6b8b14craw.mp4"))) {
			FileUtil.deleteFile(FileUtil.getExternalStorageDir().concat("/WhatsAppStatusSaverPro/zip/.Status/9a3a4a7b6b8b14craw.mp4"));
		}
	}
	
	/**
	 * The adapter keeps a reference to imagelist itself, so clearing and refilling that list
	 * followed by notifyDataSetChanged updates the grid.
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
			// No view is recycled. Every call inflates a fresh row and starts its own thumbnail
			// thread.
			LayoutInflater _inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View _view = _inflater.inflate(R.layout.zxa, _container, false);
			
			final LinearLayout mLinear8 = (LinearLayout) _view.findViewById(R.id.linear8);
			final ImageView mImageView2 = (ImageView) _view.findViewById(R.id.imageview2);
			final ImageView mImageView3 = (ImageView) _view.findViewById(R.id.imageview3);
			final LinearLayout mLinear1 = (LinearLayout) _view.findViewById(R.id.linear1);
			final TextView mTextview1 = (TextView) _view.findViewById(R.id.textview1);
			final ImageView mImageView1 = (ImageView) _view.findViewById(R.id.imageview1);
			final ImageView mImageView4 = (ImageView) _view.findViewById(R.id.imageview4);
			
			mLinear8.setBackgroundColor(0x55000000);
			mLinear8.setEnabled(false);
			mImageView3.setImageDrawable(null);
			mTextview1.setVisibility(View.GONE);
			mLinear1.setBackgroundColor(0xFF000000);
			mImageView1.setImageDrawable(null);
			mImageView1.setScaleType(ImageView.ScaleType.CENTER_CROP);
			mImageView1.setPadding((int)8, (int)8, (int)8, (int)8);
			Glide.with(getActivity()).clear(mImageView1);
			mImageView4.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View _view) {
					// Mark the coming pause as caused by sharing; see onResume.
					t = 2;
					// Entries whose path contains ".td" are first copied to the fixed temporary
					// path, and that copy is shared. All other entries are shared by their own
					// path. Both branches target the WhatsApp package and show a message if it is
					// missing.
					if (imagelist.get((int)_position).get("image").toString().contains(".td")) {
						s = FileUtil.getExternalStorageDir().concat("/WhatsAppStatusSaverPro/zip/.Status/9a3a4a7b6b8b14craw.mp4");
						FileUtil.copyFile(imagelist.get((int)_position).get("image").toString(), s);
						Intent share = new Intent(Intent.ACTION_SEND);
						share.setType("*/*");
						share.putExtra(Intent.EXTRA_STREAM, FileUtil.getShareUri(getContext(), s));
						share.setPackage("com.whatsapp");
						try {
							startActivity(share);
						}
						catch (ActivityNotFoundException ex) {
							SketchwareUtil.showMessage(getContext(), "Whatsapp have not been installed.");
						}
					}
					else {
						Intent share = new Intent(Intent.ACTION_SEND);
						share.setType("*/*");
						share.putExtra(Intent.EXTRA_STREAM, FileUtil.getShareUri(getContext(), imagelist.get((int)_position).get("image").toString()));
						share.setPackage("com.whatsapp");
						try {
							startActivity(share);
						}
						catch (ActivityNotFoundException ex) {
							SketchwareUtil.showMessage(getContext(), "Whatsapp have not been installed.");
						}
					}
				}
			});
			// ru is created per row and written back into imagelist, so the clicked position's
			// entry becomes this map marked "m".
			final HashMap<String, Object> ru = new HashMap<>();
			mImageView3.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View _view) {
					ru.clear();
					ru.put("image", imagelist.get((int)_position).get("image").toString());
					ru.put("image ", "m");
					// Marking the entry "m" makes later binds of this position show the saved icon
					// with the button disabled.
					imagelist.set((int)(_position), ru);
					mImageView3.setEnabled(false);
					sx = FileUtil.getExternalStorageDir().concat("/WhatsAppSaverXPro/Media/ElraRo/".concat(Uri.parse(imagelist.get((int)_position).get("image").toString()).getLastPathSegment().substring((int)(0), (int)(Uri.parse(imagelist.get((int)_position).get("image").toString()).getLastPathSegment().length() - 8)).concat("XPro.mp4")));
					FileUtil.copyFile(FileUtil.getExternalStorageDir().concat("/WhatsApp/Media/.Statuses/".concat(Uri.parse(imagelist.get((int)_position).get("image").toString()).getLastPathSegment())), FileUtil.getExternalStorageDir().concat("/WhatsAppSaverXPro/Media/ElraRo/".concat(Uri.parse(imagelist.get((int)_position).get("image").toString()).getLastPathSegment().substring((int)(0), (int)(Uri.parse(imagelist.get((int)_position).get("image").toString()).getLastPathSegment().length() - 8)).concat("XPro.mp4"))));
					_ga();
					// 20000 degrees in 1000 ms with linear timing gives about 55 turns as a
					// spinning effect. The icon switches to the saved state when the animation
					// ends.
					final RotateAnimation ra = new RotateAnimation(0, 20000, Animation.RELATIVE_TO_SELF, (float)0.5, Animation.RELATIVE_TO_SELF, (float)0.5);
					ra.setDuration((int)(1000));
					ra.setInterpolator(new LinearInterpolator());
					mImageView3.startAnimation(ra);
					ra.setAnimationListener(new Animation.AnimationListener() {
						@Override
						public void onAnimationStart(Animation _param1) {
							mImageView3.setImageResource(R.drawable.klh);
							mImageView3.setColorFilter(0xFFFFFFFF, PorterDuff.Mode.MULTIPLY);
						}
						
						@Override
						public void onAnimationEnd(final Animation _param1) {
							mImageView3.setImageResource(R.drawable.vcx);
							mImageView3.setScaleX((float) 1);
							mImageView3.setScaleY((float) 1);
						}
						
						@Override
						public void onAnimationRepeat(Animation _param1) {
						}
					});
				}
			});
			
			// The path is read here, on the UI thread, so each row's thread keeps its own path
			// while the list is reloaded.
			final String file = imagelist.get((int)_position).get("image").toString();
			new Thread() {
				@Override
				public void run() {
					Bitmap b = ThumbnailUtils.createVideoThumbnail(file, MediaStore.Video.Thumbnails.MINI_KIND);
					if (b != null) {
						// The thumbnail is scaled to a width of 480 while keeping its aspect
						// ratio. For example, a 1080x1920 frame gives a ratio of 0.5625 and a
						// height of round(480 / 0.5625) = 853.
						float aspectRatio = b.getWidth() /
						(float) b.getHeight();
						int width = 480;
						int height = Math.round(width / aspectRatio);
						
						final Bitmap bbMap = Bitmap.createScaledBitmap(
						b, width, height, false);
						try
						{
							// The UI update waits 400 ms after the thumbnail is decoded. If
							// decoding returns null, the row keeps an empty image and its save
							// button is never set up.
							Thread.sleep((int)(400));
							getActivity().runOnUiThread(new Runnable() {
									@Override
									public void run() {
										// A reload may have shortened the list meanwhile; a row
										// past its end is left as it is.
										if (bbMap != null && _position < imagelist.size()) {
											mImageView1.setImageBitmap(bbMap);
											// "++" means a saved file in ElraRo (tinted blue),
											// "m" means saved this session, and "" means not saved
											// (button enabled).
											if (imagelist.get((int)_position).get("image ").toString().equals("++")) {
												mImageView3.setImageResource(R.drawable.vcx);
												mImageView3.setColorFilter(0xFF2196F3, PorterDuff.Mode.MULTIPLY);
												mImageView3.setEnabled(false);
											}
											else {
												if (imagelist.get((int)_position).get("image ").toString().equals("m")) {
													mImageView3.setImageResource(R.drawable.vcx);
													mImageView3.setEnabled(false);
												}
												else {
													mImageView3.setImageResource(R.drawable.nbv);
													mImageView3.setEnabled(true);
												}
											}
										}
									}
								});
						}
						catch(Exception e)
						{
							e.printStackTrace();
						}
					}
				}
			}
			.start();
			
			
			
			return _view;
		}
	}
	
	/**
	 * The lists are rebuilt from scratch: .Statuses first, then ElraRo. _t is unused.
	 */
	private void _gre(String _t) {
		folder.clear();
		imagelist.clear();
		
		HashMap<String, Object> upper_temp = new HashMap<>();
		upper_temp.put("h", "/WhatsApp/Media/.Statuses/");
		folder.add(upper_temp);
		HashMap<String, Object> lower_temp = new HashMap<>();
		lower_temp.put("h", "/WhatsAppSaverXPro/Media/ElraRo/");
		folder.add(lower_temp);
		n = 0;
		// n mirrors the loop counter, so each folder is listed once.
		for(int _repeat39 = 0; _repeat39 < (int)(folder.size()); _repeat39++) {
			_hg(folder.get((int)n).get("h").toString());
			n++;
		}
	}
	
	
	// The "image " key marks an entry: "" not yet saved, "++" already saved, "m" saved in this session.
	private void _hg(String _t) {
		filelist.clear();
		FileUtil.listDir(FileUtil.getExternalStorageDir().concat(_t), filelist);
		nn = 0;
		for(int _repeat9 = 0; _repeat9 < (int)(filelist.size()); _repeat9++) {
			// A saved name is the status name with its last 8 characters replaced by "XPro.mp4".
			// For example, "VID12345.mp4" (12 chars) keeps "VID1" and becomes "VID1XPro.mp4". An
			// ".mp4" name shorter than 8 characters makes substring throw.
			if (!filelist.get((int)nn).contains("XPro.mp4")) {
				// A status video is listed only when its saved counterpart does not exist, so each
				// video appears once, either as unsaved or as saved.
				if (filelist.get((int)nn).contains(".mp4") && !FileUtil.isFile(FileUtil.getExternalStorageDir().concat("/WhatsAppSaverXPro/Media/ElraRo/".concat(Uri.parse(filelist.get((int)nn)).getLastPathSegment().substring((int)(0), (int)(Uri.parse(filelist.get((int)nn)).getLastPathSegment().length() - 8)).concat("XPro.mp4")))) ) {
					dt = new HashMap<>();
					dt.put("image", filelist.get((int)nn));
					dse = filelist.get((int)nn);
					String extractPath = Uri.parse(dse).getPath();
					Date fileDate = new Date(new File(extractPath).lastModified());
					String Datt = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(fileDate);
					// The "ima" value contains "/" and ":", so parsing it as a double fails and
					// sorting falls back to string order. The "999" prefix places unsaved entries
					// ahead of saved ones when sorted descending, as long as the year starts with
					// a digit below 9.
					dt.put("ima", "999".concat(Datt));
					dt.put("image ", "");
					imagelist.add(dt);
				}
			}
			else {
				if (filelist.get((int)nn).contains("XPro.mp4")) {
					dt = new HashMap<>();
					dt.put("image", filelist.get((int)nn));
					dse = filelist.get((int)nn);
					String extractPath = Uri.parse(dse).getPath();
					Date fileDate = new Date(new File(extractPath).lastModified());
					String Datt = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(fileDate);
					dt.put("ima", Datt);
					dt.put("image ", "++");
					imagelist.add(dt);
				}
			}
			nn++;
		}
		// An empty result shows the placeholder text; otherwise the text is cleared.
		if (String.valueOf((long)(imagelist.size())).equals("0")) {
			textview1.setText("No Videos Available");
		}
		else {
			textview1.setText("");
		}
	}
	
	
	/**
	 * Sorts ascending by the number under _key, or by string order when a value is not numeric. A
	 * missing key throws.
	 */
	private void _gd(final ArrayList<HashMap<String, Object>> _list, final String _key) {
		Collections.sort(_list, new Comparator<HashMap<String, Object>>(){
				public int compare(HashMap<String, Object> _compareMap1, HashMap<String, Object> _compareMap2){
					int _result = 0;
					try{
						double _double1 = Double.parseDouble(_compareMap1.get(_key).toString());
						double _double2 = Double.parseDouble(_compareMap2.get(_key).toString());
						_result = Double.compare(_double1, _double2);
					}catch(NumberFormatException e){
						_result = _compareMap1.get(_key).toString().compareTo(_compareMap2.get(_key).toString());
					}
					return _result;
				}
			});
	}
	
	
	private void _yp() {
	}
	
	
	private void _ax() {
		textview1.setTextColor(0xFFFFFFFF);
	}
	
	
	private void _fv() {
		textview1.setTextColor(0xFF000000);
	}
	
	
	/**
	 * The same as _gd but descending. initializeLogic, onResume and the refresh handler use this
	 * with "ima".
	 */
	private void _fa(final ArrayList<HashMap<String, Object>> _list, final String _fr) {
		Collections.sort(_list, new Comparator<HashMap<String, Object>>(){
				public int compare(HashMap<String, Object> _compareMap1, HashMap<String, Object> _compareMap2){
					int _result = 0;
					try{
						double _double1 = Double.parseDouble(_compareMap1.get(_fr).toString());
						double _double2 = Double.parseDouble(_compareMap2.get(_fr).toString());
						_result = Double.compare(_double2, _double1);
					}catch(NumberFormatException e){
						_result = _compareMap2.get(_fr).toString().compareTo(_compareMap1.get(_fr).toString());
					}
					return _result;
				}
			});
	}
	
	
	/**
	 * Registers the path in sx with the media store as an mp4. The caller sets sx first.
	 */
	private void _ga() {
		ContentValues values = new ContentValues();
		values.put(android.provider.MediaStore.Images.Media.DATA, sx);
		values.put(android.provider.MediaStore.Images.Media.MIME_TYPE, "video/mp4");
		getContext().getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
	}
	
	
	/**
	 * Only the ElraRo count (arma.size()) is used, for the onResume comparison.
	 */
	private void _mar() {
		arli.clear();
		arma.clear();
		FileUtil.listDir(FileUtil.getExternalStorageDir().concat("/WhatsAppSaverXPro/Media/ElraRo/"), arli);
		ar = 0;
		for(int _repeat15 = 0; _repeat15 < (int)(arli.size()); _repeat15++) {
			if (arli.get((int)ar).contains(".mp4")) {
				HashMap<String, Object> m = new HashMap<>();
				m.put("r", arli.get((int)ar));
				arma.add(m);
			}
			ar++;
		}
	}
	
}
