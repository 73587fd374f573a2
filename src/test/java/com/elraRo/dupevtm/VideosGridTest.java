/*
 * Checks the Videos grid: which video statuses and saved copies it lists, how saving copies a
 * video and records it in the media store, how sharing a ".td" item goes through a temporary copy,
 * and that tapping a cell opens the player on that file.
 */
package com.elraRo.dupevtm;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.MediaStore;
import android.widget.VideoView;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

public class VideosGridTest extends AppTestBase {
	
	@Test
	public void listsUnsavedVideosNewestFirstThenSavedCopies() throws Exception {
		put(STATUSES, "VID-AAAA0001.mp4", 20);
		put(STATUSES, "VID-BBBB0002.mp4", 5);
		put(STATUSES, "VID-CCCC0003.mp4", 30);
		put(STATUSES, "IMG-DDDD0004.jpg", 1);
		// The XPro copy hides status CCCC0003; EEEEXPro has no status but is still listed.
		put(ELRARO, "VID-CCCCXPro.mp4", 1);
		put(ELRARO, "VID-EEEEXPro.mp4", 40);
		ZarFragmentActivity videos = start(ZarFragmentActivity.class);
		
		// Unsaved first, newest first (BBBB at 5 minutes, AAAA at 20), then saved copies newest
		// first (CCCC at 1, EEEE at 40).
		assertEquals(Arrays.asList("VID-BBBB0002.mp4", "VID-AAAA0001.mp4", "VID-CCCCXPro.mp4", "VID-EEEEXPro.mp4"), names(videos));
	}
	
	@Test
	public void saveCopiesTheVideoUnderItsXProNameAndRegistersIt() throws Exception {
		File status = put(STATUSES, "VID-AAAA0001.mp4", 1);
		ZarFragmentActivity videos = start(ZarFragmentActivity.class);
		
		tapIcon(videos, 0, R.id.imageview3);
		
		File copy = new File(path(ELRARO + "VID-AAAAXPro.mp4"));
		assertArrayEquals(Files.readAllBytes(status.toPath()), Files.readAllBytes(copy.toPath()));
		ShadowContentResolver.InsertStatement insert = shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).getInsertStatements().get(0);
		// The copy is registered in the video table, not the image one, with type video/mp4.
		assertEquals(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, insert.getUri());
		assertEquals(copy.getPath(), insert.getContentValues().getAsString(MediaStore.Video.Media.DATA));
		assertEquals("video/mp4", insert.getContentValues().getAsString(MediaStore.Video.Media.MIME_TYPE));
		assertFalse(grid(videos).getChildAt(0).findViewById(R.id.imageview3).isEnabled());
	}
	
	@Test
	public void sharingATdItemGoesThroughTheTempCopyThatIsCleanedUp() throws Exception {
		// The ".td" part of the name sends a share through a copy in the status copies folder.
		File status = put(STATUSES, "VID-AAAA0001.td.mp4", 1);
		ZarFragmentActivity videos = start(ZarFragmentActivity.class);
		
		tapIcon(videos, 0, R.id.imageview4);
		
		assertEquals("Whatsapp have not been installed.", ShadowToast.getTextOfLatestToast());
		// The copy is made before the share is tried, so it exists even though the messenger is
		// missing.
		File temp = new File(path(STATUS_COPIES + "9a3a4a7b6b8b14craw.mp4"));
		assertArrayEquals(Files.readAllBytes(status.toPath()), Files.readAllBytes(temp.toPath()));
		installMessenger();
		tapIcon(videos, 0, R.id.imageview4);
		assertArrayEquals(Files.readAllBytes(status.toPath()), sharedBytes());
		// Leaving and returning deletes the temporary copy.
		main.pause().resume();
		assertFalse(temp.exists());
	}
	
	@Test
	public void tappingAVideoPlaysIt() throws Exception {
		File status = put(STATUSES, "VID-AAAA0001.mp4", 1);
		ZarFragmentActivity videos = start(ZarFragmentActivity.class);
		
		Intent play = tapCell(videos, 0);
		
		// The tap starts ToolbarvActivity with the file path in its intent, and a player built
		// from that intent plays that file.
		assertEquals(ToolbarvActivity.class.getName(), play.getComponent().getClassName());
		ToolbarvActivity player = Robolectric.buildActivity(ToolbarvActivity.class, play).setup().get();
		ShadowVideoView video = shadowOf((VideoView) player.findViewById(R.id.videoview1));
		assertEquals(status.getPath(), video.getVideoPath());
		assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
	}
}
