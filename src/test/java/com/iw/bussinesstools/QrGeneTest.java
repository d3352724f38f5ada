/*
 * Robolectric tests of the QR code screen: generating, pasting, saving and sharing. start opens
 * the screen with a title extra, and generated also types text and taps the generate button. The
 * generate test decodes the shown bitmap with ZXing to prove the content round-trips, then samples
 * pixels to check the chosen colours. The save and share tests read inserts from the shadow
 * content resolver and the started intents to see where the image went.
 */
package com.iw.bussinesstools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class QrGeneTest {
    private QrGene start() {
        Intent intent = new Intent().putExtra("title", "QR Code Generator");
        return Robolectric.buildActivity(QrGene.class, intent).setup().get();
    }

    private static EditText field(QrGene screen) {
        return screen.findViewById(R.id.edt_value);
    }

    private QrGene generated(String text) {
        QrGene screen = start();
        field(screen).setText(text);
        screen.findViewById(R.id.generate_barcode).performClick();
        return screen;
    }

    @Test
    public void generateMakesADecodableCodeInTheChosenColours() throws Exception {
        QrGene screen = start();
        ((Spinner) screen.findViewById(R.id.frontcolor)).setSelection(2);
        ((Spinner) screen.findViewById(R.id.backcolor)).setSelection(8);
        // The colour checks below assume front spinner position 2 is blue and back position 8 is
        // yellow.
        field(screen).setText("Invoice 42 - Blue Harbour Ltd");
        screen.findViewById(R.id.generate_barcode).performClick();
        Bitmap code = ((BitmapDrawable) ((ImageView) screen.findViewById(R.id.qr_image)).getDrawable()).getBitmap();
        int size = code.getWidth();
        int[] pixels = new int[size * code.getHeight()];
        code.getPixels(pixels, 0, size, 0, 0, size, code.getHeight());
        // The ARGB pixels go through a luminance source and a binarizer so that the reader decodes
        // the image as a scanner would.
        BinaryBitmap binary = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(size, code.getHeight(), pixels)));
        assertEquals("Invoice 42 - Blue Harbour Ltd", new QRCodeReader().decode(binary).getText());
        // The corner pixel is expected to lie in the margin, painted in the back colour.
        assertEquals(Color.YELLOW, code.getPixel(0, 0));
        int corner = 0;
        // Walking down the diagonal leaves the margin at the first module of the top-left finder
        // pattern, which must be drawn in the front colour.
        while (code.getPixel(corner, corner) == Color.YELLOW) {
            corner++;
        }
        assertEquals(Color.BLUE, code.getPixel(corner, corner));

        // Text of only spaces must be rejected like empty text, with an error and no image set.
        QrGene blank = generated("   ");
        assertEquals("Empty Value", field(blank).getError().toString());
        assertNull(((ImageView) blank.findViewById(R.id.qr_image)).getDrawable());
    }

    @Test
    public void pasteBringsInTheClipboardTextOrSaysThereIsNone() {
        QrGene screen = start();
        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        // Robolectric's clipboard starts with no primary clip, so the first paste must flag No
        // Value.
        screen.findViewById(R.id.paste).performClick();
        assertEquals("No Value", field(screen).getError().toString());
        clipboard.setPrimaryClip(ClipData.newPlainText("Copy", "https://example.com/menu"));
        screen.findViewById(R.id.paste).performClick();
        assertEquals("https://example.com/menu", field(screen).getText().toString());
    }

    @Test
    public void saveAsksForPermissionFirstThenAddsTheImageToTheGallery() {
        QrGene screen = generated("Table 7");
        ShadowContentResolver resolver = shadowOf(screen.getContentResolver());
        screen.findViewById(R.id.save_barcode).performClick();
        // Without the storage permission, the first tap must only request it and insert nothing.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                shadowOf(screen).getLastRequestedPermission().requestedPermissions[0]);
        assertTrue(resolver.getInsertStatements().isEmpty());

        // Granting at the application shadow lets the permission check pass on the next tap.
        shadowOf(screen.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        screen.findViewById(R.id.save_barcode).performClick();
        ShadowContentResolver.InsertStatement saved = resolver.getInsertStatements().get(0);
        // The first insert must go to the external images collection as a JPEG.
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, saved.getUri());
        assertEquals("image/jpeg", saved.getContentValues().getAsString(MediaStore.Images.Media.MIME_TYPE));
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
        // The field is expected to be cleared after a successful save.
        assertEquals("", field(screen).getText().toString());
    }

    @Test
    public void shareAddsTheImageToTheGalleryAndOffersIt() {
        QrGene screen = generated("Table 7");
        // No permission is granted here, yet the first share is expected to insert the image and
        // open a chooser.
        screen.findViewById(R.id.share_barcode).performClick();
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/jpeg", send.getType());
        Uri image = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // Stripping the trailing numeric id leaves the collection URI, so the shared image is a
        // new row in the external images collection.
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString(), image.toString().replaceAll("/\\d+$", ""));

        ShadowContentResolver resolver = shadowOf(screen.getContentResolver());
        // The shadow resolver hands out ids in sequence, so the second share's insert is expected
        // to get the next id. A supplier that throws there makes writing the image fail.
        Uri next = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ContentUris.parseId(image) + 1);
        resolver.registerOutputStreamSupplier(next, () -> {
            throw new IllegalStateException("storage refused");
        });
        screen.findViewById(R.id.share_barcode).performClick();
        // When the write fails, the screen is expected to ask for the storage permission instead
        // of opening a chooser. Robolectric records that request as a started permission intent.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(screen).getNextStartedActivity().getAction());
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                shadowOf(screen).getLastRequestedPermission().requestedPermissions[0]);
    }
}
