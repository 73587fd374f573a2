/*
 * Checks the full-screen viewer opened from a grid cell: that it starts at the tapped item and
 * stores the page it was left on for the grid. It also checks that only share shows on stickers,
 * and that for images it saves a status as an ".md" copy which delete removes after a confirming
 * answer. Each test builds the viewer from the intent that the grid's tap started, so the extras
 * are the grid's own.
 */
package com.elraRo.dupevtm;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class ViewerTest extends AppTestBase {
	
	private ActivityController<ZseActivity> viewer;
	
	@Test
	public void tapOpensTheViewerAtThatImageAndTheGridReturnsToThePageLeft() throws Exception {
		put(STATUSES, "IMG-AAAA0001.jpg", 3);
		put(STATUSES, "IMG-BBBB0002.jpg", 2);
		put(STATUSES, "IMG-CCCC0003.jpg", 1);
		DexxFragmentActivity images = start(DexxFragmentActivity.class);
		
		// Newest first puts BBBB in cell 1, between CCCC and AAAA.
		Intent view = tapCell(images, 1);
		// The grid is paused, as when the viewer covers it.
		main.pause();
		viewer = Robolectric.buildActivity(ZseActivity.class, view).setup();
		ViewPager pager = viewer.get().findViewById(R.id.viewpager1);
		assertEquals(3, pager.getAdapter().getCount());
		assertEquals(1, pager.getCurrentItem());
		// The page made first is the current one: its image is shown, with pinch zoom attached.
		ImageView image = pager.getChildAt(0).findViewById(R.id.imageview1);
		await(() -> image.getDrawable() != null, 50);
		assertNotNull(image.getDrawable());
		assertEquals(ImageView.ScaleType.MATRIX, image.getScaleType());
		
		// Leaving on page 2 stores "2" under "a", the key that the Images grid passes in extra
		// "n".
		pager.setCurrentItem(2);
		viewer.pause();
		SharedPreferences prefs = main.get().getSharedPreferences("f", 0);
		assertEquals("2", prefs.getString("a", ""));
		// The grid's resume takes the stored page and clears the key to an empty string.
		main.resume();
		assertEquals("", prefs.getString("a", ""));
	}
	
	@Test
	public void stickerViewerOffersShareOnlyAndRemembersItsPage() throws Exception {
		File one = put(STICKERS, "one.webp", 1);
		// A ".md" item is shared through the fixed ".jpg" copy.
		File pack = put(STICKERS, "pack.md.webp", 2);
		AszFragmentActivity stickers = start(AszFragmentActivity.class);
		
		View page = openViewer(stickers);
		// On a sticker only share, imageview2, shows; the other icons and linear5 are hidden.
		assertEquals(View.VISIBLE, page.findViewById(R.id.imageview2).getVisibility());
		assertEquals(View.INVISIBLE, page.findViewById(R.id.imageview3).getVisibility());
		assertEquals(View.GONE, page.findViewById(R.id.imageview4).getVisibility());
		assertEquals(View.GONE, page.findViewById(R.id.linear5).getVisibility());
		page.findViewById(R.id.imageview2).performClick();
		assertEquals("Whatsapp have not been installed.", ShadowToast.getTextOfLatestToast());
		installMessenger();
		page.findViewById(R.id.imageview2).performClick();
		assertArrayEquals(Files.readAllBytes(one.toPath()), sharedBytes());
		// Page 1 is pack.md.webp; its share still gives the sticker's bytes.
		viewerPage(1).findViewById(R.id.imageview2).performClick();
		assertArrayEquals(Files.readAllBytes(pack.toPath()), sharedBytes());
		viewer.pause();
		// Page 0 was current on leaving, so "0" is stored under the Stickers key "bh".
		assertEquals("0", viewer.get().getSharedPreferences("f", 0).getString("bh", ""));
	}
	
	@Test
	public void viewerSavesAnMdCopyThatDeleteRemovesOnlyAfterYes() throws Exception {
		File status = put(STATUSES, "IMG-AAAA0001.jpg", 1);
		put(STATUSES, "IMG-BBBB0002.jpg", 2);
		DexxFragmentActivity images = start(DexxFragmentActivity.class);
		View page = openViewer(images);
		// Delete is hidden until something is saved from this page.
		assertEquals(View.INVISIBLE, page.findViewById(R.id.imageview3).getVisibility());
		
		page.findViewById(R.id.imageview4).performClick();
		// Saving swaps the extension for ".md" in the status copies folder.
		File copy = new File(path(STATUS_COPIES + "IMG-AAAA0001.md"));
		assertTrue(copy.isFile());
		assertEquals(View.GONE, page.findViewById(R.id.imageview4).getVisibility());
		assertEquals(View.VISIBLE, page.findViewById(R.id.imageview3).getVisibility());
		// The next page saved after it keeps its own copy when this page's is deleted.
		viewerPage(1).findViewById(R.id.imageview4).performClick();
		File next = new File(path(STATUS_COPIES + "IMG-BBBB0002.md"));
		
		page.findViewById(R.id.imageview3).performClick();
		// No keeps the copy and the viewer open; yes deletes only this page's copy, leaves the
		// status and the next page's copy, and closes the viewer.
		answer(AlertDialog.BUTTON_NEGATIVE);
		assertTrue(copy.isFile());
		assertFalse(viewer.get().isFinishing());
		page.findViewById(R.id.imageview3).performClick();
		answer(AlertDialog.BUTTON_POSITIVE);
		assertFalse(copy.exists());
		assertTrue(status.isFile());
		assertTrue(next.isFile());
		assertTrue(viewer.get().isFinishing());
	}
	
	@Test
	public void deletingASavedCopyFromTheViewerRemovesItsFile() throws Exception {
		put(STATUSES, "IMG-BBBB0002.jpg", 2);
		// Grid order puts the unsaved BBBB status at 0 and this saved copy at 1.
		File saved = put(ELRARO, "IMG-AAAAXPro.jpg", 1);
		DexxFragmentActivity images = start(DexxFragmentActivity.class);
		// A status saved on the page before does not change what this page deletes.
		openViewer(images).findViewById(R.id.imageview4).performClick();
		View page = viewerPage(1);
		// A saved copy offers no save.
		assertEquals(View.GONE, page.findViewById(R.id.imageview4).getVisibility());
		
		page.findViewById(R.id.imageview3).performClick();
		answer(AlertDialog.BUTTON_POSITIVE);
		assertFalse(saved.exists());
		// Only the saved file goes; the .md copy made from page 0 stays.
		assertTrue(new File(path(STATUS_COPIES + "IMG-BBBB0002.md")).isFile());
		assertTrue(viewer.get().isFinishing());
	}
	
	/** Taps a grid's first cell and opens the viewer that it starts; gives the viewer's page. */
	private View openViewer(Fragment grid) {
		viewer = Robolectric.buildActivity(ZseActivity.class, tapCell(grid, 0)).setup();
		return viewerPage(0);
	}
	
	/** The viewer's pages in the order that it made them: the current one, then the next. */
	private View viewerPage(int made) {
		return ((ViewPager) viewer.get().findViewById(R.id.viewpager1)).getChildAt(made);
	}
	
	private static void answer(int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		// The dialog's button handler runs through a message on the main looper, so the looper is
		// idled before the test checks.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
