/*
 * Checks CustomAdapter on a bare activity: the texts of its rows, reuse of a passed-in row view,
 * and an image loaded by its file name. It also checks the placeholder shown when no image is
 * named, and the popup that a tap on the image opens and that its close view dismisses.
 */
package com.bravevex.knowyourpolice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** Job 16: notification rows with their images from the stand-in, and the image popup. */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NotificationRowsTest {

    @Test
    public void rowsShowTheirTextsAndImagesAndATapOpensTheImage() {
        // A plain Activity hosts the list, so no app screen, menu or network load is involved
        // beyond the adapter's own.
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        ListView list = new ListView(screen);
        list.setAdapter(new CustomAdapter(screen, Arrays.asList(
                new RowItem("Traffic advisory", "18-12-2026", "Mall Road closed", "traffic_advisory.png"),
                new RowItem("Helpline", "17-12-2026", "Dial 112", ""))));
        assertEquals(Arrays.asList("Traffic advisory | 18-12-2026 | Mall Road closed",
                "Helpline | 17-12-2026 | Dial 112"), Screens.rows(list));

        // Row 0's view is passed to row 1 as the view to reuse. The result must carry only row 1's
        // texts, so the adapter has to overwrite every text of the reused row.
        View recycled = list.getAdapter().getView(0, null, list);
        assertEquals("Helpline | 17-12-2026 | Dial 112", Screens.texts(list.getAdapter().getView(1, recycled, list)));

        View row = list.getAdapter().getView(0, null, list);
        ImageView image = row.findViewById(R.id.list_image);
        // The image loads in the background. The wait ends once the decoded bitmap's pixel at 5,5
        // has the colour expected of traffic_advisory.png.
        Screens.waitFor("the image", () -> image.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(5, 5) == 0xFFE53935);
        ImageView none = list.getAdapter().getView(1, null, list).findViewById(R.id.list_image);
        // The row with an empty image name shows the no_images drawable instead.
        assertEquals(R.drawable.no_images, shadowOf(none.getDrawable()).getCreatedFromResId());

        image.performClick();
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());
        assertEquals(image.getDrawable(), ((ImageView) popup.findViewById(R.id.imageView2)).getDrawable());
        // Tapping imageView1 in the popup closes it.
        popup.findViewById(R.id.imageView1).performClick();
        assertFalse(popup.isShowing());
    }
}
