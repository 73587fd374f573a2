/*
 * Drives MainActivity through pause, resume and the pull gesture. It checks that the grids
 * auto-save only when the setting is on, that they reload on return and after a pull, and that
 * they survive files vanishing while thumbnails load.
 */
package com.elraRo.dupevtm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

/** What the grids do when the app is left, returned to or pulled down. */
public class LeaveAndReturnTest extends AppTestBase {
	
	@Test
	public void autoSaveOnLeavingOnlyWithTheSetting() throws Exception {
		put(STATUSES, "IMG-AAAA0001.jpg", 2);
		put(STATUSES, "VID-BBBB0002.mp4", 1);
		start(DexxFragmentActivity.class);
		
		main.pause();
		// Without preference "b" set to "b", leaving copies nothing and does not even create the
		// copies folder.
		assertFalse(new File(path(ELRARO)).exists());
		
		main.resume();
		// The setting is written straight into preferences file "f", as the menu would write it.
		main.get().getSharedPreferences("f", 0).edit().putString("b", "b").commit();
		main.pause();
		// Leaving now saves both the image and the video status under their XPro names.
		assertTrue(new File(path(ELRARO + "IMG-AAAAXPro.jpg")).isFile());
		assertTrue(new File(path(ELRARO + "VID-BBBBXPro.mp4")).isFile());
	}
	
	@Test
	public void eachGridReloadsOnReturnAndOnPull() throws Exception {
		start(DexxFragmentActivity.class);
		List<Fragment> pages = Arrays.asList(page(DexxFragmentActivity.class), page(ZarFragmentActivity.class), page(AszFragmentActivity.class));
		// Empty storage shows each page's own empty message.
		assertEquals("No Images Available", message(pages.get(0)).getText().toString());
		assertEquals("No Videos Available", message(pages.get(1)).getText().toString());
		assertEquals("No Stickers Available", message(pages.get(2)).getText().toString());
		
		// Files added while the app is paused are picked up on resume.
		main.pause();
		put(STATUSES, "IMG-AAAA0001.jpg", 3);
		put(STATUSES, "VID-BBBB0002.mp4", 3);
		put(STICKERS, "one.webp", 3);
		main.resume();
		settle();
		for (Fragment page : pages) {
			assertEquals(1, grid(page).getChildCount());
			assertEquals("", message(page).getText().toString());
		}
		
		put(STATUSES, "IMG-CCCC0003.jpg", 1);
		put(STATUSES, "VID-DDDD0004.mp4", 1);
		put(STICKERS, "two.webp", 1);
		for (Fragment page : pages) {
			pull(page);
		}
		settle();
		// A pull reloads later than 0.8 s of looper time: the Images grid still shows one cell
		// until three more seconds pass.
		assertEquals(1, grid(pages.get(0)).getChildCount());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		settle();
		for (Fragment page : pages) {
			assertEquals(page.getClass().getSimpleName(), 2, grid(page).getChildCount());
		}
	}
	
	@Test
	public void imagesThatShrinkOnReturnWhileThumbnailsArePendingKeepTheAppRunning() throws Exception {
		put(STATUSES, "IMG-AAAA0001.jpg", 2);
		File gone = put(STATUSES, "IMG-BBBB0002.jpg", 1);
		// Left at once: the cells' thumbnails are still on their way.
		main = Robolectric.buildActivity(MainActivity.class).setup();
		main.pause();
		gone.delete();
		main.resume();
		settle();
		// The deleted file is gone from the list, and the run reaches this check without a crash.
		assertEquals(Arrays.asList("IMG-AAAA0001.jpg"), names(page(DexxFragmentActivity.class)));
	}
	
	/**
	 * The end of the pull gesture: SwipeRefreshLayout calls this listener once its spinner's
	 * animation is drawn, which the host does not draw.
	 */
	private static void pull(Fragment page) throws Exception {
		// Reads the listener that the page set on its SwipeRefreshLayout, so it can be called
		// directly.
		Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
		listener.setAccessible(true);
		((SwipeRefreshLayout.OnRefreshListener) listener.get(page.getView().findViewById(R.id.swiperefreshlayout1))).onRefresh();
	}
}
