/*
 * Turns typed or pasted text into a QR code image, coloured from two spinners, and lets the user
 * save it to the gallery or share it. Generating stores the bitmap in an ImageView, and both save
 * and share read the image back from that view's drawing cache instead of from the encoder, so
 * they act on whatever is displayed. Saving and sharing both insert a new MediaStore image under a
 * random UUID title, and both ask for write-storage permission when the gallery will not take the
 * image. A banner ad is loaded only if a network is up at creation.
 */
package com.iw.bussinesstools;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.qrcode.QRGEncoder;

import java.io.ByteArrayOutputStream;
import java.util.Objects;
import java.util.UUID;

public class QrGene extends AppCompatActivity {
    private ImageView qrImage;
    /**
     * Kept because inside the anonymous listeners "this" is the listener, not the activity needed
     * for toasts and permission requests.
     */
    private AppCompatActivity activity;
    EditText edtValue;
    private Bitmap bitmap;
    private QRGEncoder qrgEncoder;
    /**
     * Trimmed text from the last generate tap.
     */
    private String inputValue;
    Spinner frontcolor, backcolor;
    String title;
    private AdView advt;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qr_gene);
        frontcolor = findViewById(R.id.frontcolor);
        backcolor = findViewById(R.id.backcolor);
            // Crashes with a NullPointerException if the activity is started without extras.
            title = Objects.requireNonNull(getIntent().getExtras()).getString("title");
            setTitle(title);
            advt = findViewById(R.id.advt);
            if(isOnline())
            {
                AdRequest adRequest = new AdRequest.Builder().build();
                advt.loadAd(adRequest);
                advt.setVisibility(View.VISIBLE);
            }
            else
                advt.setVisibility(View.GONE);
            qrImage = findViewById(R.id.qr_image);
            edtValue = findViewById(R.id.edt_value);
            activity=this;
            findViewById(R.id.generate_barcode).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    inputValue = edtValue.getText().toString().trim();
                    // Whitespace-only input is trimmed to empty and rejected like empty input.
                    if(inputValue.length()>0) {
                        // getting the dimensions of the screen
                        WindowManager manager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
                        Display display = manager.getDefaultDisplay();
                        Point point = new Point();
                        display.getSize(point);
                        int width = point.x;
                        int height = point.y;
                        // Both sides are set to the smaller screen side so the code is square. For
                        // a 1080x1920 screen this gives 1080, and the code is drawn at 1080*3/4 =
                        // 810 pixels.
                        if (width >= height)
                            width = height;
                        else
                            height = width;
                        int smallerDimension = width * 3 / 4;

                        // generating the QR-Code
                        qrgEncoder = new QRGEncoder(inputValue, null, "TEXT_TYPE", smallerDimension);
                        // The front spinner sets the module colour; any label not matched below
                        // falls to yellow.
                        switch (frontcolor.getSelectedItem().toString()) {
                            case "Black":
                                qrgEncoder.setColorBlack(Color.BLACK);
                                break;
                            case "White":
                                qrgEncoder.setColorBlack(Color.WHITE);
                                break;
                            case "Blue":
                                qrgEncoder.setColorBlack(Color.BLUE);
                                break;
                            case "Red":
                                qrgEncoder.setColorBlack(Color.RED);
                                break;
                            case "Green":
                                qrgEncoder.setColorBlack(Color.GREEN);
                                break;
                            case "Gray":
                                qrgEncoder.setColorBlack(Color.GRAY);
                                break;
                            case "Cyan":
                                qrgEncoder.setColorBlack(Color.CYAN);
                                break;
                            case "Magenta":
                                qrgEncoder.setColorBlack(Color.MAGENTA);
                                break;
                            default:
                                qrgEncoder.setColorBlack(Color.YELLOW);
                                break;
                        }
                        // The back spinner sets the background colour with the same label mapping;
                        // choosing equal colours gives a code with no contrast.
                        switch (backcolor.getSelectedItem().toString()) {
                            case "Black":
                                qrgEncoder.setColorWhite(Color.BLACK);
                                break;
                            case "White":
                                qrgEncoder.setColorWhite(Color.WHITE);
                                break;
                            case "Blue":
                                qrgEncoder.setColorWhite(Color.BLUE);
                                break;
                            case "Red":
                                qrgEncoder.setColorWhite(Color.RED);
                                break;
                            case "Green":
                                qrgEncoder.setColorWhite(Color.GREEN);
                                break;
                            case "Gray":
                                qrgEncoder.setColorWhite(Color.GRAY);
                                break;
                            case "Cyan":
                                qrgEncoder.setColorWhite(Color.CYAN);
                                break;
                            case "Magenta":
                                qrgEncoder.setColorWhite(Color.MAGENTA);
                                break;
                            default:
                                qrgEncoder.setColorWhite(Color.YELLOW);
                                break;
                        }
                        // If encoding fails the stack trace is printed and the previous image, if
                        // any, stays shown.
                        try {
                            // getting our qrcode in the form of bitmap.
                            bitmap = qrgEncoder.getBitmap();
                            // the bitmap is set inside our image view.
                            qrImage.setImageBitmap(bitmap);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    else
                    {
                        edtValue.setError("Empty Value");
                    }


                }
            });

        findViewById(R.id.save_barcode).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without the permission, this tap only asks for it and saves nothing, so the user
                // must tap again after granting.
                if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {

                    try {
                        saveImageToGallery();
                        Toast.makeText(activity, "Saved", Toast.LENGTH_LONG).show();
                        // Only the input is cleared; the saved image stays on screen.
                        edtValue.setText(null);
                    } catch (Exception e) {
                        // Reached when the gallery refuses the image, so no "Saved" toast appears.
                        e.printStackTrace();
                    }
                } else
                    ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);

            }
        });

        findViewById(R.id.paste).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                // An empty or missing clipboard text is flagged on the field instead of pasted.
                if(clipboard.getText()==null || "".contentEquals(clipboard.getText())){
                    edtValue.setError("No Value");
                }
                else {
                    edtValue.setText(clipboard.getText());
                }
            }
        });

        // long presses on the input are consumed
        edtValue.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning true stops the EditText's own long-press handling, such as starting
                // text selection.
                return true;
            }
        });
        findViewById(R.id.share_barcode).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A random title gives each shared image a separate gallery entry.
                String imageTitle = UUID.randomUUID().toString();


                // The drawing cache gives a bitmap of what the view currently shows, not the
                // encoder's original bitmap.
                qrImage.setDrawingCacheEnabled(true);
                Bitmap bitmap = qrImage.getDrawingCache();

                // Installs a VM policy with no checks enabled, replacing any earlier VM policy for
                // the whole process.
                StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                StrictMode.setVmPolicy(builder.build());

                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("image/jpeg");
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
                // insertImage returns the new item's content URI as a string, or null when the
                // gallery does not take the image.
                String pathofBmp = MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, imageTitle, null);
                // The gallery refuses the image on older devices until storage permission is
                // granted. Ask for it then, as save does; a later tap shares.
                if (pathofBmp == null) {
                    ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
                    return;
                }

                // The shared stream is the MediaStore URI, so the share target reads the image
                // from the gallery.
                Uri uri = Uri.parse(pathofBmp);
                share.putExtra(Intent.EXTRA_STREAM, uri);
                startActivity(Intent.createChooser(share, "Select"));

            }
        });
        // One adapter backs both spinners; front starts at the first colour and back at the
        // second, giving different default colours.
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(getApplication(), R.array.f_color, R.layout.sitem);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        frontcolor.setAdapter(adapter);
        frontcolor.setSelection(0);
        backcolor.setAdapter(adapter);
        backcolor.setSelection(1);
    }
    /**
     * Stores the currently displayed image under a random title with the description "BarCode".
     * Each call adds a new gallery entry. Throws if the gallery refuses the image, so the caller
     * shows no success.
     */
    private void saveImageToGallery(){
        // Reads the image from the view, so calling this before generating saves whatever the view
        // shows at that moment.
        qrImage.setDrawingCacheEnabled(true);
        Bitmap bitmap = qrImage.getDrawingCache();
        String imageTitle = UUID.randomUUID().toString();
        if (MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, imageTitle, "BarCode") == null) {
            throw new IllegalStateException("The gallery refused the image");
        }
    }
    /**
     * True only if an active network exists and reports itself available and connected.
     */
    private boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnectedOrConnecting() && cm.getActiveNetworkInfo().isAvailable() && cm.getActiveNetworkInfo().isConnected();
    }
}
