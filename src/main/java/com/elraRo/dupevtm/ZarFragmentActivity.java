/*
 * Lists status videos and saved videos from two external-storage folders in a two-column grid,
 * with buttons to save or share each one. loadAllFolders rebuilds imagelist through
 * loadStatusFiles, sortByDateDescending orders it by its "ima" key, and the adapter reads the same
 * list object, so a reload followed by notifyDataSetChanged refreshes the grid. Saving copies a
 * status file into the ElraRo folder under an "XPro.mp4" name and registers it through
 * scanSavedVideo, which reads the shared savedPath field. onPause snapshots the list sizes that
 * onResume compares after reloading, and viewState decides whether a resume reloads at all.
 */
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
	
	/**
	 * The double index fields (folderIndex, fileIndex, itemIndex, savedFileIndex) are cast to int
	 * for list access and advanced once per pass of their loop, so each equals its loop counter.
	 */
	private double folderIndex = 0;
	private double fileIndex = 0;
	private String h = "";
	private String f = "";
	private double wasPaused = 0;
	/**
	 * Holds the fixed temporary copy used when sharing a ".td" path; that copy is deleted on
	 * creation, on each resume and on destroy.
	 */
	private String tempPath = "";
	private double viewState = 0;
	/**
	 * Replaced by a fresh map before each add in loadStatusFiles, so no two list entries share one
	 * map.
	 */
	private HashMap<String, Object> currentItem = new HashMap<>();
	private double itemIndex = 0;
	/**
	 * Target path of the latest save; it is written just before each scanSavedVideo call, which
	 * registers this value.
	 */
	private String savedPath = "";
	/**
	 * Size snapshots taken in onPause, compared against the reloaded lists in onResume.
	 */
	private double lastImageCount = 0;
	private double savedFileIndex = 0;
	private double lastMediaCount = 0;
	private String currentSourcePath = "";
	
	private ArrayList<String> filelist = new ArrayList<>();
	/**
	 * Each entry holds "image" (the file path), "image " (save marker) and "ima" (sort key); the
	 * grid adapter holds this same list object.
	 */
	private ArrayList<HashMap<String, Object>> imagelist = new ArrayList<>();
	private ArrayList<String> folderlist = new ArrayList<>();
	/**
	 * Two maps whose "h" key holds a folder path relative to external storage; rebuilt on every
	 * loadAllFolders call.
	 */
	private ArrayList<HashMap<String, Object>> folder = new ArrayList<>();
	private ArrayList<String> savedFileList = new ArrayList<>();
	private ArrayList<HashMap<String, Object>> savedMediaList = new ArrayList<>();
	
	private Handler handler;
	/**
	 * One Intent is reused for every grid click, so its extras are overwritten on each tap rather
	 * than rebuilt.
	 */
	private Intent launchIntent = new Intent();
	private Calendar calendar = Calendar.getInstance();
	private SharedPreferences prefs;
	private MediaPlayer mediaPlayer;
	
	private FrameLayout linear1;
	private SwipeRefreshLayout swiperefreshlayout1;
	private TextView textview1;
	private GridView gridview1;
	
	@Override
	@NonNull
	public View onCreateView(@NonNull LayoutInflater _inflater, @Nullable ViewGroup _container, @Nullable Bundle _savedInstanceState) {
		// Views must be bound in initialize before initializeLogic runs, since the setup touches
		// gridview1, textview1 and the refresh layout.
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
				
				// Passes the tapped entry's path as "s" and its save marker as "s " to the next
				// screen.
				launchIntent.putExtra("s", imagelist.get((int)_position).get("image").toString());
				launchIntent.putExtra("s ", imagelist.get((int)_position).get("image ").toString());
				launchIntent.setClass(getContext(), ToolbarvActivity.class);
				startActivity(launchIntent);
			}
		});
	}
	
	private void initializeLogic() {
		// All setup is skipped when the fragment has no context, which leaves prefs unset for
		// later lifecycle calls.
		if (getContext() != null) {
			ViewCompat.setNestedScrollingEnabled(gridview1, false);
			// Removes any temporary share copy left over from an earlier share before the list is
			// built.
			if (FileUtil.isFile(FileUtil.getExternalStorageDir().concat("/WhatsAppStatusSaverPro/zip/.Status/9a3a4a7b6b8b14craw.mp4"))) {
				FileUtil.deleteFile(FileUtil.getExternalStorageDir().concat("/WhatsAppStatusSaverPro/zip/.Status/9a3a4a7b6b8b14craw.mp4"));
			}
			// viewState tracks the lifecycle: 0 on first creation, 1 once paused, 2 right after a
			// share tap. wasPaused is set here and in onPause but never read in this class.
			viewState = 0;
			wasPaused = 0;
			// Load first, then sort by "ima" descending. loadSavedMedia must run after loadAllFolders so
			// that savedMediaList reflects the same directory state.
			loadAllFolders("");
			gridview1.setNumColumns((int)(2));
			sortByDateDescending(imagelist, "ima");
			loadSavedMedia();
			// The adapter keeps a reference to imagelist, so later clear-and-refill passes show up
			// after notifyDataSetChanged without a new adapter.
			gridview1.setAdapter(new Gridview1Adapter(imagelist));
			
			swiperefreshlayout1.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
				@Override
				public void onRefresh() {
					// After a 3000 ms delay the spinner stops and the list is reloaded and
					// re-sorted; savedMediaList is not refreshed on this path.
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							swiperefreshlayout1.setRefreshing(false);
							loadAllFolders("");
							sortByDateDescending(imagelist, "ima");
							((BaseAdapter)gridview1.getAdapter()).notifyDataSetChanged();
						}
					}, 3000);
				}
			});
			
			// Preference "b " equal to "c" selects white empty-list text; any other value,
			// including a missing one, selects black.
			prefs = getActivity().getSharedPreferences("f", Activity.MODE_PRIVATE);
			if (prefs.getString("b ", "").equals("c")) {
				setTextWhite();
			}
			else {
				setTextBlack();
			}
			// Clears "cc" on creation so a pending scroll request set earlier is not applied on
			// the first resume.
			if (!prefs.getString("cc", "").equals("")) {
				prefs.edit().remove("cc").commit();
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
		// Deletes the temporary share copy, so a copy made for sharing lasts at most until the
		// next resume or destroy.
		if (FileUtil.isFile(FileUtil.getExternalStorageDir().concat("/WhatsAppStatusSaverPro/zip/.Status/9a3a4a7b6b8b14craw.mp4"))) {
			FileUtil.deleteFile(FileUtil.getExternalStorageDir().concat("/WhatsAppStatusSaverPro/zip/.Status/9a3a4a7b6b8b14craw.mp4"));
		}
		// Only a fragment that has been paused (viewState == 1) reloads. Sizes are compared with the
		// snapshot taken in onPause, and the grid is notified only when the unsaved list or the
		// saved-file count changed.
		if (viewState == 1) {
			loadAllFolders("");
			sortByDateDescending(imagelist, "ima");
			loadSavedMedia();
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
		// A share tap sets viewState to 2, so the resume that follows the share skips the reload once and
		// then returns to the normal paused state.
		if (viewState == 2) {
			viewState = 1;
		}
		// Text colour is reapplied on every resume, so a changed "b " preference takes effect
		// without recreating the fragment.
		prefs = getActivity().getSharedPreferences("f", Activity.MODE_PRIVATE);
		if (prefs.getString("b ", "").equals("c")) {
			setTextWhite();
		}
		else {
			setTextBlack();
		}
		if (!prefs.getString("cc", "").equals("")) {
			// When "cc" is non-empty, "a" must hold a number, since Double.parseDouble throws on
			// an empty or non-numeric string; "cc" is then removed so the scroll happens once.
			gridview1.smoothScrollToPosition((int)Double.parseDouble(prefs.getString("a", "")));
			prefs.edit().remove("cc").commit();
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
		wasPaused = 1;
		// Leave viewState at 2 so a pause caused by the share intent does not cancel the skip in onResume.
		if (viewState != 2) {
			viewState = 1;
		}
		// Recorded before any automatic saving below, so onResume compares against the state the
		// user last saw.
		lastImageCount = imagelist.size();
		lastMediaCount = savedMediaList.size();
		// This auto-save uses key "b" (no trailing space), not "b ". Because "999"-prefixed
		// unsaved entries sort ahead of saved ones, a "++" at index 0 means the list starts with
		// already saved files, and the loop is skipped.
		if (prefs.getString("b", "").equals("b") && (imagelist.size() != 0 && !imagelist.get((int)(0)).get("image ").toString().equals("++"))) {
			itemIndex = 0;
			// itemIndex advances in step with the loop counter, so it visits every index once.
			// Entries marked "++" or "m" (saved in this session) are skipped.
			for(int _repeat16 = 0; _repeat16 < (int)(imagelist.size()); _repeat16++) {
				if (!imagelist.get((int)itemIndex).get("image ").toString().equals("++") && !imagelist.get((int)itemIndex).get("image ").toString().equals("m")) {
					// savedPath must be set before scanSavedVideo, which registers whatever savedPath
					// contains.
					savedPath = FileUtil.getExternalStorageDir().concat("/WhatsAppSaverXPro/Media/ElraRo/".concat(Uri.parse(imagelist.get((int)itemIndex).get("image").toString()).getLastPathSegment().substring((int)(0), (int)(Uri.parse(imagelist.get((int)itemIndex).get("image").toString()).getLastPathSegment().length() - 8)).concat("XPro.mp4")));
					// The saved name drops the last 8 characters of the file name and appends
					// "XPro.mp4": "clip1234abcd.mp4" becomes "clip1234XPro.mp4". A name shorter
					// than 8 characters makes substring throw StringIndexOutOfBoundsException. The
					// source is always read from the .Statuses folder.
					FileUtil.copyFile(FileUtil.getExternalStorageDir().concat("/WhatsApp/Media/.Statuses/".concat(Uri.parse(imagelist.get((int)itemIndex).get("image").toString()).getLastPathSegment())), FileUtil.getExternalStorageDir().concat("/WhatsAppSaverXPro/Media/ElraRo/".concat(Uri.parse(imagelist.get((int)itemIndex).get("image").toString()).getLastPathSegment().substring((int)(0), (int)(Uri.parse(imagelist.get((int)itemIndex).get("image").toString()).getLastPathSegment().length() - 8)).concat("XPro.mp4"))));
					scanSavedVideo();
				}
				itemIndex++;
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
	 * Adapter over the entry maps; positions map directly to list indexes and serve as item ids.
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
			// A new row view is inflated on every call and the recycled view _v is ignored, so
			// each call also starts its own thumbnail thread.
			View _view = _inflater.inflate(R.layout.zxa, _container, false);
			
			final LinearLayout mLinear8 = (LinearLayout) _view.findViewById(R.id.linear8);
			final ImageView mImageView2 = (ImageView) _view.findViewById(R.id.imageview2);
			final ImageView mImageView3 = (ImageView) _view.findViewById(R.id.imageview3);
			final LinearLayout mLinear1 = (LinearLayout) _view.findViewById(R.id.linear1);
			final TextView mTextview1 = (TextView) _view.findViewById(R.id.textview1);
			final ImageView mImageView1 = (ImageView) _view.findViewById(R.id.imageview1);
			final ImageView mImageView4 = (ImageView) _view.findViewById(R.id.imageview4);
			
			// Resets the row to its blank state: no thumbnail, no save icon, hidden text; the save
			// icon is set later by the thumbnail thread.
			mLinear8.setBackgroundColor(0x55000000);
			mLinear8.setEnabled(false);
			mImageView3.setImageDrawable(null);
			mTextview1.setVisibility(View.GONE);
			mLinear1.setBackgroundColor(0xFF000000);
			mImageView1.setImageDrawable(null);
			mImageView1.setScaleType(ImageView.ScaleType.CENTER_CROP);
			mImageView1.setPadding((int)8, (int)8, (int)8, (int)8);
			Glide.with(getActivity()).clear(mImageView1);
			// Setting viewState to 2 makes the pause and resume caused by the share intent skip
			// one reload. Both branches share a stream of any MIME type, restricted to the package
			// given in setPackage, and show a message if no activity can handle it.
			mImageView4.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View _view) {
					viewState = 2;
					if (imagelist.get((int)_position).get("image").toString().contains(".td")) {
						// Paths containing ".td" are first copied to the fixed temporary file and
						// the copy is shared instead of the original.
						tempPath = FileUtil.getExternalStorageDir().concat("/WhatsAppStatusSaverPro/zip/.Status/9a3a4a7b6b8b14craw.mp4");
						FileUtil.copyFile(imagelist.get((int)_position).get("image").toString(), tempPath);
						Intent share = new Intent(Intent.ACTION_SEND);
						share.setType("*/*");
						share.putExtra(Intent.EXTRA_STREAM, FileUtil.getShareUri(getContext(), tempPath));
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
			// One map per row, reused on each save tap: cleared and refilled before it replaces
			// the list entry.
			final HashMap<String, Object> ru = new HashMap<>();
			mImageView3.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View _view) {
					ru.clear();
					ru.put("image", imagelist.get((int)_position).get("image").toString());
					ru.put("image ", "m");
					// The replacement map has no "ima" key; it is never sorted because every sort
					// call runs right after loadAllFolders rebuilds the list.
					imagelist.set((int)(_position), ru);
					mImageView3.setEnabled(false);
					savedPath = FileUtil.getExternalStorageDir().concat("/WhatsAppSaverXPro/Media/ElraRo/".concat(Uri.parse(imagelist.get((int)_position).get("image").toString()).getLastPathSegment().substring((int)(0), (int)(Uri.parse(imagelist.get((int)_position).get("image").toString()).getLastPathSegment().length() - 8)).concat("XPro.mp4")));
					FileUtil.copyFile(FileUtil.getExternalStorageDir().concat("/WhatsApp/Media/.Statuses/".concat(Uri.parse(imagelist.get((int)_position).get("image").toString()).getLastPathSegment())), FileUtil.getExternalStorageDir().concat("/WhatsAppSaverXPro/Media/ElraRo/".concat(Uri.parse(imagelist.get((int)_position).get("image").toString()).getLastPathSegment().substring((int)(0), (int)(Uri.parse(imagelist.get((int)_position).get("image").toString()).getLastPathSegment().length() - 8)).concat("XPro.mp4"))));
					scanSavedVideo();
					// 20000 degrees over 1000 ms with a linear interpolator is a constant 20
					// degrees per millisecond, about 55 turns; the icon switches to vcx when it
					// ends.
					final RotateAnimation animation = new RotateAnimation(0, 20000, Animation.RELATIVE_TO_SELF, (float)0.5, Animation.RELATIVE_TO_SELF, (float)0.5);
					animation.setDuration((int)(1000));
					animation.setInterpolator(new LinearInterpolator());
					mImageView3.startAnimation(animation);
					animation.setAnimationListener(new Animation.AnimationListener() {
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
			// The thumbnail is made off the UI thread and the view update is posted back with
			// runOnUiThread.
			new Thread() {
				@Override
				public void run() {
					Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(file, MediaStore.Video.Thumbnails.MINI_KIND);
					if (bitmap != null) {
						float aspectRatio = bitmap.getWidth() /
						(float) bitmap.getHeight();
						int width = 480;
						// Width is fixed at 480 and height follows the aspect ratio: a 720x1280
						// frame gives ratio 0.5625 and height round(853.33) = 853.
						int height = Math.round(width / aspectRatio);
						
						final Bitmap scaledBitmap = Bitmap.createScaledBitmap(
						bitmap, width, height, false);
						try
						{
							// A 400 ms pause comes before the update is posted; an exception from
							// the sleep or the post is printed and the row keeps no thumbnail.
							Thread.sleep((int)(400));
							getActivity().runOnUiThread(new Runnable() {
									@Override
									public void run() {
										// A reload may have shortened the list meanwhile; a row
										// past its end is left as it is.
										if (scaledBitmap != null && _position < imagelist.size()) {
											mImageView1.setImageBitmap(scaledBitmap);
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
	private void loadAllFolders(String _t) {
		// Both lists are cleared first, so loadStatusFiles only ever appends to an empty or partly
		// built imagelist.
		folder.clear();
		imagelist.clear();
		
		HashMap<String, Object> upper_temp = new HashMap<>();
		upper_temp.put("h", "/WhatsApp/Media/.Statuses/");
		folder.add(upper_temp);
		HashMap<String, Object> lower_temp = new HashMap<>();
		lower_temp.put("h", "/WhatsAppSaverXPro/Media/ElraRo/");
		folder.add(lower_temp);
		folderIndex = 0;
		// folderIndex mirrors the loop counter, so each folder is listed once.
		for(int _repeat39 = 0; _repeat39 < (int)(folder.size()); _repeat39++) {
			loadStatusFiles(folder.get((int)folderIndex).get("h").toString());
			folderIndex++;
		}
	}
	
	
	// The "image " key marks an entry: "" not yet saved, "++" already saved, "m" saved in this session.
	private void loadStatusFiles(String _path) {
		filelist.clear();
		// filelist is cleared on each call and refilled with this folder's listing; imagelist is
		// not cleared here, so the two folders' entries accumulate.
		FileUtil.listDir(FileUtil.getExternalStorageDir().concat(_path), filelist);
		fileIndex = 0;
		for(int _repeat9 = 0; _repeat9 < (int)(filelist.size()); _repeat9++) {
			if (!filelist.get((int)fileIndex).contains("XPro.mp4")) {
				// A plain ".mp4" is added as unsaved only when its derived "XPro.mp4" copy is not
				// yet in ElraRo, so saved statuses are not listed twice. Files without ".mp4" are
				// skipped.
				if (filelist.get((int)fileIndex).contains(".mp4") && !FileUtil.isFile(FileUtil.getExternalStorageDir().concat("/WhatsAppSaverXPro/Media/ElraRo/".concat(Uri.parse(filelist.get((int)fileIndex)).getLastPathSegment().substring((int)(0), (int)(Uri.parse(filelist.get((int)fileIndex)).getLastPathSegment().length() - 8)).concat("XPro.mp4")))) ) {
					currentItem = new HashMap<>();
					currentItem.put("image", filelist.get((int)fileIndex));
					currentSourcePath = filelist.get((int)fileIndex);
					String extractPath = Uri.parse(currentSourcePath).getPath();
					Date fileDate = new Date(new File(extractPath).lastModified());
					String date = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(fileDate);
					// The "999" prefix on unsaved entries makes them compare above saved entries,
					// whose keys start with a year digit, whenever that digit is below 9. Both key
					// forms fail Double.parseDouble, so the sort falls back to string order.
					currentItem.put("ima", "999".concat(date));
					currentItem.put("image ", "");
					imagelist.add(currentItem);
				}
			}
			else {
				if (filelist.get((int)fileIndex).contains("XPro.mp4")) {
					currentItem = new HashMap<>();
					currentItem.put("image", filelist.get((int)fileIndex));
					currentSourcePath = filelist.get((int)fileIndex);
					String extractPath = Uri.parse(currentSourcePath).getPath();
					Date fileDate = new Date(new File(extractPath).lastModified());
					String date = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(fileDate);
					currentItem.put("ima", date);
					currentItem.put("image ", "++");
					imagelist.add(currentItem);
				}
			}
			fileIndex++;
		}
		// This runs after each folder, so after the second folder the message reflects the
		// combined count of both; the check is true only for an empty list.
		if (String.valueOf((long)(imagelist.size())).equals("0")) {
			textview1.setText("No Videos Available");
		}
		else {
			textview1.setText("");
		}
	}
	
	
	/**
	 * Compares values numerically when both parse as doubles ("9" before "10") and falls back to
	 * string order otherwise ("10" before "9" as text). A map missing the key makes get return
	 * null and toString throw.
	 */
	private void sortByKeyAscending(final ArrayList<HashMap<String, Object>> _list, final String _key) {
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
	
	
	private void setTextWhite() {
		textview1.setTextColor(0xFFFFFFFF);
	}
	
	
	private void setTextBlack() {
		textview1.setTextColor(0xFF000000);
	}
	
	
	/**
	 * sortByKeyAscending, but descending. initializeLogic, onResume and the refresh handler use this
	 * with "ima".
	 */
	private void sortByDateDescending(final ArrayList<HashMap<String, Object>> _list, final String _key) {
		// Same comparisons with the operands swapped. For "ima" the year-first fixed-width format
		// makes text order match time order, so the newest files come first within the unsaved
		// group and within the saved group.
		Collections.sort(_list, new Comparator<HashMap<String, Object>>(){
				public int compare(HashMap<String, Object> _compareMap1, HashMap<String, Object> _compareMap2){
					int _result = 0;
					try{
						double _double1 = Double.parseDouble(_compareMap1.get(_key).toString());
						double _double2 = Double.parseDouble(_compareMap2.get(_key).toString());
						_result = Double.compare(_double2, _double1);
					}catch(NumberFormatException e){
						_result = _compareMap2.get(_key).toString().compareTo(_compareMap1.get(_key).toString());
					}
					return _result;
				}
			});
	}
	
	
	/**
	 * Registers the path in savedPath with the media store as an mp4. The caller sets savedPath
	 * first.
	 */
	private void scanSavedVideo() {
		ContentValues values = new ContentValues();
		// The Images.Media DATA and MIME_TYPE constants name the shared media-store columns, so
		// they apply to the video table as well; the returned row Uri is discarded.
		values.put(android.provider.MediaStore.Images.Media.DATA, savedPath);
		values.put(android.provider.MediaStore.Images.Media.MIME_TYPE, "video/mp4");
		getContext().getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
	}
	
	
	/**
	 * Only the ElraRo count (savedMediaList.size()) is used, for the onResume comparison.
	 */
	private void loadSavedMedia() {
		savedFileList.clear();
		savedMediaList.clear();
		// Counts only names containing ".mp4" in the ElraRo folder, each stored under key "r".
		FileUtil.listDir(FileUtil.getExternalStorageDir().concat("/WhatsAppSaverXPro/Media/ElraRo/"), savedFileList);
		savedFileIndex = 0;
		for(int _repeat15 = 0; _repeat15 < (int)(savedFileList.size()); _repeat15++) {
			if (savedFileList.get((int)savedFileIndex).contains(".mp4")) {
				HashMap<String, Object> item = new HashMap<>();
				item.put("r", savedFileList.get((int)savedFileIndex));
				savedMediaList.add(item);
			}
			savedFileIndex++;
		}
	}
	
}
