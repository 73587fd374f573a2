/*
 * Checks the Images grid against real JPEG files on the test storage: which statuses and saved
 * copies it lists and in what order, how saving copies a status and records it in the media store,
 * and how sharing behaves with and without the messenger installed.
 */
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
		// A video status, which the Images grid leaves out.
		put(STATUSES, "VID-FFFF0006.mp4", 5);
		put(ELRARO, "IMG-CCCCXPro.jpg", 1);
		// This XPro copy hides status DDDD0004, so only the copy is listed.
		put(ELRARO, "IMG-DDDDXPro.jpg", 20);
		// A copy kept under the status's own name hides both.
		put(ELRARO, "IMG-EEEE0005.jpg", 50);
		DexxFragmentActivity images = start(DexxFragmentActivity.class);
		
		// Expected order: unsaved statuses newest first (BBBB at 10 minutes, AAAA at 30), then
		// saved copies newest first (CCCC at 1, DDDD at 20).
		assertEquals(Arrays.asList("IMG-BBBB0002.jpg", "IMG-AAAA0001.jpg", "IMG-CCCCXPro.jpg", "IMG-DDDDXPro.jpg"), names(images));
		assertEquals("", message(images).getText().toString());
		ImageView thumbnail = grid(images).getChildAt(0).findViewById(R.id.imageview1);
		// Thumbnails decode off the main thread, so this waits up to five seconds.
		await(() -> thumbnail.getDrawable() != null, 50);
		assertNotNull(thumbnail.getDrawable());
		// The save icon is live on an unsaved status and off on a saved copy.
		assertTrue(grid(images).getChildAt(0).findViewById(R.id.imageview3).isEnabled());
		assertFalse(grid(images).getChildAt(2).findViewById(R.id.imageview3).isEnabled());
	}
	
	@Test
	public void saveCopiesTheStatusUnderItsXProNameAndRegistersIt() throws Exception {
		File status = put(STATUSES, "IMG-20240101-WA0001.jpg", 1);
		DexxFragmentActivity images = start(DexxFragmentActivity.class);
		
		tapIcon(images, 0, R.id.imageview3);
		
		// The test expects the four characters before the extension to give way to XPro, as
		// IMG-AAAA0001.jpg would become IMG-AAAAXPro.jpg.
		File copy = new File(path(ELRARO + "IMG-20240101-WAXPro.jpg"));
		assertArrayEquals(Files.readAllBytes(status.toPath()), Files.readAllBytes(copy.toPath()));
		ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
		ShadowContentResolver.InsertStatement insert = shadowOf(resolver).getInsertStatements().get(0);
		assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, insert.getUri());
		assertEquals(copy.getPath(), insert.getContentValues().getAsString(MediaStore.Images.Media.DATA));
		assertEquals("image/jpeg", insert.getContentValues().getAsString(MediaStore.Images.Media.MIME_TYPE));
		ImageView save = grid(images).getChildAt(0).findViewById(R.id.imageview3);
		assertFalse(save.isEnabled());
		// The icon's new drawable is awaited rather than read at once.
		await(() -> save.getDrawable() != null && shadowOf(save.getDrawable()).getCreatedFromResId() == R.drawable.vcx, 50);
		assertEquals(R.drawable.vcx, shadowOf(save.getDrawable()).getCreatedFromResId());
	}
	
	@Test
	public void shareSaysWhenTheMessengerIsMissingAndElseHandsItTheFile() throws Exception {
		File status = put(STATUSES, "IMG-AAAA0001.jpg", 1);
		DexxFragmentActivity images = start(DexxFragmentActivity.class);
		
		tapIcon(images, 0, R.id.imageview4);
		// The base setup makes starting an activity with no handler fail, so this share ends in
		// the toast.
		assertEquals("Whatsapp have not been installed.", ShadowToast.getTextOfLatestToast());
		
		installMessenger();
		tapIcon(images, 0, R.id.imageview4);
		// With the messenger installed, the share carries a content Uri under a read grant, and
		// its stream gives back the status's bytes.
		assertArrayEquals(Files.readAllBytes(status.toPath()), sharedBytes());
	}
}
