package com.elraRo.dupevtm;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.GridView;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPackageManager;

/**
 * Lays out the phone's shared storage and starts the app as a user does; the grids are found in
 * MainActivity's pages.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	static final String STATUSES = "/WhatsApp/Media/.Statuses/";
	static final String ELRARO = "/WhatsAppSaverXPro/Media/ElraRo/";
	static final String STICKERS = "/WhatsApp/Media/WhatsApp Stickers/";
	static final String STATUS_COPIES = "/WhatsAppStatusSaverPro/zip/.Status/";
	
	ActivityController<MainActivity> main;
	
	@Before
	public void storageGrantedAndNoMessenger() throws ReflectiveOperationException {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
			Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
		// The messenger is not installed here, so a share to it fails as on a phone without it.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		// FileProvider keeps the storage root that it first reads for the whole process; each test
		// here has a storage folder of its own.
		Field roots = FileProvider.class.getDeclaredField("sCache");
		roots.setAccessible(true);
		((Map<?, ?>) roots.get(null)).clear();
	}
	
	@After
	public void letThreadsFinish() throws InterruptedException {
		settle();
	}
	
	/** A real JPEG file, as old as given; the grids sort on the modification time. */
	static File put(String dir, String name, int minutesAgo) throws IOException {
		File file = new File(path(dir + name));
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		file.setLastModified(System.currentTimeMillis() - minutesAgo * 60000L);
		return file;
	}
	
	static String path(String relative) {
		return FileUtil.getExternalStorageDir() + relative;
	}
	
	<T extends Fragment> T start(Class<T> page) throws InterruptedException {
		main = Robolectric.buildActivity(MainActivity.class).setup();
		settle();
		return page(page);
	}
	
	<T extends Fragment> T page(Class<T> page) {
		for (Fragment fragment : main.get().getSupportFragmentManager().getFragments()) {
			if (page.isInstance(fragment)) {
				return page.cast(fragment);
			}
		}
		throw new AssertionError("no page " + page.getSimpleName());
	}
	
	/** Runs the main looper while the cells' decode threads post their results. */
	static void settle() throws InterruptedException {
		await(() -> false, 8);
	}
	
	/** Runs the main looper until the condition holds, for at most the given tenths of seconds. */
	static void await(BooleanSupplier condition, int tenths) throws InterruptedException {
		for (int i = 0; i < tenths && !condition.getAsBoolean(); i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
	}
	
	static GridView grid(Fragment page) {
		return page.getView().findViewById(R.id.gridview1);
	}
	
	/** The page's own message, beside the pull layout; each grid cell holds a textview1 of its own. */
	static TextView message(Fragment page) {
		ViewGroup root = (ViewGroup) page.getView().findViewById(R.id.swiperefreshlayout1).getParent();
		for (int i = 0; i < root.getChildCount(); i++) {
			if (root.getChildAt(i).getId() == R.id.textview1) {
				return (TextView) root.getChildAt(i);
			}
		}
		throw new AssertionError("no message on " + page.getClass().getSimpleName());
	}
	
	static List<String> names(Fragment page) {
		List<String> names = new ArrayList<>();
		Adapter adapter = grid(page).getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			names.add(new File(((HashMap<?, ?>) adapter.getItem(i)).get("image").toString()).getName());
		}
		return names;
	}
	
	static void tapIcon(Fragment page, int position, int icon) {
		grid(page).getChildAt(position).findViewById(icon).performClick();
	}
	
	/** Puts the messenger on the phone, so that a share reaches it instead of ending in the app's message. */
	static void installMessenger() throws IntentFilter.MalformedMimeTypeException {
		ComponentName messenger = new ComponentName("com.whatsapp", "com.whatsapp.ContactPicker");
		ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
		packages.addActivityIfNotPresent(messenger);
		IntentFilter send = new IntentFilter(Intent.ACTION_SEND);
		send.addCategory(Intent.CATEGORY_DEFAULT);
		send.addDataType("*/*");
		packages.addIntentFilterForActivity(messenger, send);
	}
	
	/** What the messenger reads from the stream of the share it was last sent, under the share's read grant. */
	static byte[] sharedBytes() throws IOException {
		Intent share = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		if ((share.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) == 0) {
			throw new AssertionError("the share grants no read");
		}
		try (InputStream in = RuntimeEnvironment.getApplication().getContentResolver().openInputStream(share.getParcelableExtra(Intent.EXTRA_STREAM))) {
			return in.readAllBytes();
		}
	}
	
	static Intent tapCell(Fragment page, int position) {
		GridView grid = grid(page);
		grid.performItemClick(grid.getChildAt(position), position, position);
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}
}
