package com.torneza.im.ui.house;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.torneza.im.R;
import com.torneza.im.ui.MainScreen;
import com.torneza.im.ui.message.ChooseChatUserActivity;
import com.torneza.im.ui.puzzle.PuzzleGalleryActivity;
import com.torneza.im.ui.puzzle.PuzzlePlayingActivity;
import com.torneza.im.ui.puzzle.PuzzleShareActivity;
import com.torneza.im.ui.puzzle.PuzzleTemplateActivity;
import com.torneza.testsupport.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The puzzle job from the house tab (as HouseJobsTest): it draws, so the whole class runs under
 * Robolectric's native graphics (one graphics mode a JVM: HouseJobsTest's others run under the default).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HousePuzzleJobsTest extends HouseTabTestBase {

    /**
     * The detail's puzzle button opens the gallery of the house's pictures; the chosen
     * picture is made the puzzle, which the house's template saves as a picture (its texts on a
     * white ground, drawn by the native graphics) that the share hands to a colleague's chat.
     */
    @Test
    public void housePictureMakesASharedPuzzle() throws Exception {
        // The picture as the image server gives it in the gallery's size.
        java.io.File picture = new java.io.File(org.robolectric.RuntimeEnvironment.getApplication().getCacheDir(), "survey.png");
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(40, 30, java.awt.image.BufferedImage.TYPE_INT_RGB),
                "jpg", new java.io.File(picture.getPath() + ".990x744.jpg"));
        house.put("hasPicturePuzzle", true);
        house.put("roomCn", "2室1厅1厨1卫");
        house.put("surveyInfoList", java.util.Collections.singletonList(
                java.util.Collections.singletonMap("img", picture.toURI().toString())));
        Activity detail = openDetail();
        detail.findViewById(R.id.house_play_puzzle).performClick();
        Activity gallery = StandIn.follow(PuzzleGalleryActivity.class.getName());
        gallery.findViewById(R.id.iv_pic).performClick();
        MainScreen.tap(gallery, gallery.getString(R.string.sure));
        // the pictures' grid has the room the buttons leave
        org.junit.Assert.assertTrue(gallery.findViewById(R.id.puzzle_gallery_recyclerview).getHeight() > 400);
        HouseJobsTest.returnResult(detail, gallery);
        Activity playing = StandIn.follow(PuzzlePlayingActivity.class.getName());
        StandIn.waitUntil(() -> playing.findViewById(R.id.tv_next).isEnabled()); // the picture loaded
        MainScreen.tap(playing, playing.getString(R.string.next_step));
        Activity template = StandIn.follow(PuzzleTemplateActivity.class.getName());
        MainScreen.waitFor(template, "2室1厅"); // the house's template
        MainScreen.tap(template, template.getString(R.string.save));
        StandIn.waitUntil(() -> org.robolectric.Shadows.shadowOf(template).peekNextStartedActivity() != null);
        Activity share = StandIn.follow(PuzzleShareActivity.class.getName());
        MainScreen.tap(share, share.getString(R.string.link));
        android.content.Intent chat = org.robolectric.Shadows.shadowOf(share).getNextStartedActivity();
        assertEquals(ChooseChatUserActivity.class.getName(), chat.getComponent().getClassName());
        android.graphics.Bitmap saved = android.graphics.BitmapFactory.decodeFile(chat.getStringExtra("imagepath"));
        // under the picture, right of the agent's line: the ground
        assertEquals(0xffffffff, saved.getPixel(saved.getWidth() - 1, saved.getHeight() - 1) | 0x0f0f0f);
    }
}
