/*
 * Shows a QR code for the URL passed in "zxing_url", with a merchant name and a price beneath it.
 * onCreate reads the extras and builds the price label. It then renders the code through
 * createQrBitmap as a square bitmap sized by the big_qr_size dimension. Leaving with the back key
 * sets RESULT_OK, while the back icon finishes without setting a result.
 */
package com.lanlatra.business.view;

import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlatra.business.R;
import com.lanlatra.business.base.BaseActivity;
import com.lanlatra.business.util.AppLog;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Hashtable;

public class ZxingActivity extends BaseActivity implements View.OnClickListener {

    private ImageView qrImageView;
    private ImageView backImageView;
    private TextView nameView;
    private TextView priceView;
    private String zxingUrl;

    private Bitmap createQrBitmap(String content, int width, int height) {
        try {
            // Null or empty content gives a null bitmap, which leaves the image view blank.
            if (content == null || "".equals(content) || content.length() < 1) {
                return null;
            }
            Hashtable<EncodeHintType, String> hst = new Hashtable<EncodeHintType, String>();
            hst.put(EncodeHintType.CHARACTER_SET, "utf-8");
            // The content is encoded as UTF-8, and the matrix is built at exactly the requested
            // pixel width and height.
            BitMatrix bitMatrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width , height, hst);
            // Holds one ARGB int per pixel in row order, at index y * width + x. For a width of
            // 300, the pixel at x = 5, y = 2 sits at index 605.
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (bitMatrix.get(x, y)) {
                        // Set modules become opaque black and clear ones opaque white.
                        pixels[y * width + x] = 0xff000000;
                    } else {
                        pixels[y * width + x] = 0xffffffff;
                    }
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        } catch (WriterException e) {
            AppLog.warn("biz", "create qrcode error", e);
        }
        return null;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int action = event.getAction();
        int keyCode = event.getKeyCode();
        // Setting RESULT_OK before finishing on key release means a back-key exit reports
        // RESULT_OK, while the back icon exit sets no result.
        if (action == KeyEvent.ACTION_UP) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                setResult(RESULT_OK);
                finish();
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onClick(View v) {
        if (v == null) return;

        switch (v.getId()) {
            case R.id.back_icon:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zxing_page);

        IntentFilter intentFilter = new IntentFilter();

        zxingUrl = getIntent().getStringExtra("zxing_url");

        qrImageView = (ImageView) this.findViewById(R.id.qr_iv);
        backImageView = (ImageView) this.findViewById(R.id.back_icon);
        nameView = (TextView) this.findViewById(R.id.name_tv);
        priceView = (TextView) this.findViewById(R.id.price_tv);

        // The price arrives as a long and is held as a float, so the division by 100 below keeps
        // the fraction: 12345 shows as 123.45. A missing extra shows as 0.0.
        float price = getIntent().getLongExtra("zxing_price", 0);
        int priceType = getIntent().getIntExtra("zxing_price_type", 0);
        String mcName = getIntent().getStringExtra("zxing_mc_name");
        String priceTypeV = "";

        // Only price types 1 and 2 have a label; any other type shows the amount alone.
        if (priceType == 1) {
            priceTypeV = "预约款";
        } else if (priceType == 2) {
            priceTypeV = "全款";
        }

        nameView.setText(mcName);
        priceView.setText(priceTypeV + "￥" + price / 100);

        backImageView.setOnClickListener(this);
        // getDimension returns pixels as a float, and the cast drops any fraction. The same size
        // is used for width and height, so the code stays square.
        int qrSize = (int)getResources().getDimension(R.dimen.big_qr_size);
        AppLog.verbose("biz", "onCreate >> qrSize : " + qrSize + " ; zxingUrl : " + zxingUrl);
        qrImageView.setImageBitmap(createQrBitmap(zxingUrl, qrSize, qrSize));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
