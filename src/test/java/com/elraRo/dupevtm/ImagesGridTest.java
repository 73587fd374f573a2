package com.elraRo.dupevtm;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.provider.MediaStore;
import android.widget.ImageView;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

public class ImagesGridTest extends AppTestBase {
	
	@Test
	public void listsUnsavedStatusesNewestFirstThenSavedCopies() throws Exception {
		put(STATUSES, "IMG-AAAA0001.jpg", 30);
		put(STATUSES, "IMG-BBBB0002.jpg", 10);
		put(STATUSES, "IMG-DDDD0004.jpg", 40);
		put(STATUSES, "IMG-EEEE0005.jpg", 50);
		put(STATUSES, "VID-FFFF0006.mp4", 5);
		put(ELRARO, "IMG-CCCCXPro.jpg", 1);
		put(ELRARO, "IMG-DDDDXPro.jpg", 20);
		// A copy kept under the status's own name hides both.
		put(ELRARO, "IMG-EEEE0005.jpg", 50);
		DexxFragmentActivity images = start(DexxFragmentActivity.class);
		
		assertEquals(Arrays.asList("IMG-BBBB0002.jpg", "IMG-AAAA0001.jpg", "IMG-CCCCXPro.jpg", "IMG-DDDDXPro.jpg"), names(images));
		assertEquals("", message(images).getText().toString());
		ImageView thumbnail = grid(images).getChildAt(0).findViewById(R.id.imageview1);
		assertNotNull(thumbnail.getDrawable());
		assertTrue(grid(images).getChildAt(0).findViewById(R.id.imageview3).isEnabled());
		assertFalse(grid(images).getChildAt(2).findViewById(R.id.imageview3).isEnabled());
	}
	
	@Test
	public void saveCopiesTheStatusUnderItsXProNameAndRegistersIt() throws Exception {
		File status = put(STATUSES, "IMG-20240101-WA0001.jpg", 1);
		DexxFragmentActivity images = start(DexxFragmentActivity.class);
		
		tapIcon(images, 0, R.id.imageview3);
		settle();
		
		File copy = new File(path(ELRARO + "IMG-20240101-WAXPro.jpg"));
		assertArrayEquals(Files.readAllBytes(status.toPath()), Files.readAllBytes(copy.toPath()));
		ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
		ShadowContentResolver.InsertStatement insert = shadowOf(resolver).getInsertStatements().get(0);
		assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, insert.getUri());
		assertEquals(copy.getPath(), insert.getContentValues().getAsString(MediaStore.Images.Media.DATA));
		assertEquals("image/jpeg", insert.getContentValues().getAsString(MediaStore.Images.Media.MIME_TYPE));
		ImageView save = grid(images).getChildAt(0).findViewById(R.id.imageview3);
		assertFalse(save.isEnabled());
		assertEquals(R.drawable.vcx, shadowOf(save.getDrawable()).getCreatedFromResId());
	}
	
	@Test
	public void shareWithoutTheMessengerSaysSo() throws Exception {
		put(STATUSES, "IMG-AAAA0001.jpg", 1);
		DexxFragmentActivity images = start(DexxFragmentActivity.class);
		
		tapIcon(images, 0, R.id.imageview4);
		
		assertEquals("Whatsapp have not been installed.", ShadowToast.getTextOfLatestToast());
	}
	
	@Test
	public void autoSaveOnLeavingOnlyWithTheSetting() throws Exception {
		put(STATUSES, "IMG-AAAA0001.jpg", 2);
		put(STATUSES, "VID-BBBB0002.mp4", 1);
		start(DexxFragmentActivity.class);
		
		main.pause();
		assertFalse(new File(path(ELRARO)).exists());
		
		main.resume();
		main.get().getSharedPreferences("f", 0).edit().putString("b", "b").commit();
		main.pause();
		assertTrue(new File(path(ELRARO + "IMG-AAAAXPro.jpg")).isFile());
		assertTrue(new File(path(ELRARO + "VID-BBBBXPro.mp4")).isFile());
	}
	
	@Test
	public void eachGridReloadsOnReturnAndOnPull() throws Exception {
		start(DexxFragmentActivity.class);
		List<? extends androidx.fragment.app.Fragment> pages = Arrays.asList(
			page(DexxFragmentActivity.class), page(ZarFragmentActivity.class), page(AszFragmentActivity.class));
		assertEquals("No Images Available", message(pages.get(0)).getText().toString());
		assertEquals("No Videos Available", message(pages.get(1)).getText().toString());
		assertEquals("No Stickers Available", message(pages.get(2)).getText().toString());
		
		main.pause();
		put(STATUSES, "IMG-AAAA0001.jpg", 3);
		put(STATUSES, "VID-BBBB0002.mp4", 3);
		put(STICKERS, "one.webp", 3);
		main.resume();
		settle();
		for (androidx.fragment.app.Fragment page : pages) {
			assertEquals(1, grid(page).getChildCount());
			assertEquals("", message(page).getText().toString());
		}
		
		put(STATUSES, "IMG-CCCC0003.jpg", 1);
		put(STATUSES, "VID-DDDD0004.mp4", 1);
		put(STICKERS, "two.webp", 1);
		for (androidx.fragment.app.Fragment page : pages) {
			pull(page);
		}
		settle();
		assertEquals(1, grid(pages.get(0)).getChildCount());
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
		settle();
		for (androidx.fragment.app.Fragment page : pages) {
			assertEquals(2, grid(page).getChildCount());
		}
	}
	
	/** The pull gesture's end: the listener that SwipeRefreshLayout calls. */
	private static void pull(androidx.fragment.app.Fragment page) throws Exception {
		java.lang.reflect.Field listener = androidx.swiperefreshlayout.widget.SwipeRefreshLayout.class.getDeclaredField("mListener");
		listener.setAccessible(true);
		((androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener) listener.get(page.getView().findViewById(R.id.swiperefreshlayout1))).onRefresh();
	}
}
