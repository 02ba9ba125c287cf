package com.lanlatra.business.widget;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.Toast;

import com.lanlatra.business.util.AppLog;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Launches the camera app to write a photo into a new file, then registers that file with the
 * media scanner. setActivity must be called before capture or onCaptureResult.
 */
public class CameraHelper {

    private String imagePath;
    private Activity activity;

    /**
     * createTempFile adds random digits before the suffix, so two shots in the same second still
     * get distinct files, for example JPEG_yyyyMMdd_HHmmss_ followed by digits and .jpg.
     */
    private File createImageFile() throws IOException {
        SimpleDateFormat timeStampFormat = (SimpleDateFormat) SimpleDateFormat.getInstance();
        timeStampFormat.applyPattern("yyyyMMdd_HHmmss");
        String imageFileName = "JPEG_" + timeStampFormat.format(new Date()) + "_";
        File storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        if (!storageDir.exists()) {
            storageDir.mkdirs();
        }

        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );
        // Each capture overwrites imagePath, so onCaptureResult always checks the most recent file.
        imagePath = image.getAbsolutePath();
        AppLog.verbose("biz", "mNewImagePath====>" + imagePath);
        return image;
    }

    /**
     * Does nothing when no app can handle the capture intent. The result comes back to the
     * activity's onActivityResult with request code 123.
     */
    public void capture() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Ensure that there's a camera activity to handle the intent
        if (takePictureIntent.resolveActivity(activity.getPackageManager()) != null) {
            // Create the File where the photo should go
            File photoFile;
            try {
                photoFile = createImageFile();
                // Continue only if the File was successfully created
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
                activity.startActivityForResult(takePictureIntent, 123);
            } catch (IOException ex) {
                ex.printStackTrace();
                Toast.makeText(activity, "保存照片失败", Toast.LENGTH_LONG).show();
            }
        }
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public String onCaptureResult() {
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        AppLog.verbose("biz", "mNewImagePath==2==>" + imagePath);
        if (!TextUtils.isEmpty(imagePath)) {
            File f = new File(imagePath);
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Reads only the dimensions, so no pixel memory is allocated. An empty or undecodable
            // file reports -1 for both.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(imagePath, options);
            // Both sides must be small, so a 5x2000 image is kept.
            if ((options.outWidth < 10) && (options.outHeight < 10)) {
                f.delete();
                return "";
            }
            Uri contentUri = Uri.fromFile(f);
            mediaScanIntent.setData(contentUri);
            activity.sendBroadcast(mediaScanIntent);
            return contentUri.toString();
        }
        return null;
    }

    public String getPhotoPath() {
        return imagePath;
    }
}
