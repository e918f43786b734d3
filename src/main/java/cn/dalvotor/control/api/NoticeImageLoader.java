/*
 * Loads notice images from the network into ImageViews through a static in-memory cache keyed by
 * URL. loadRoundedImage shows a cached bitmap at once and hands a URL whose entry is still null to
 * a CacheWaiter thread. For a new URL it stores a null entry, shows a blank placeholder and starts
 * a BitmapDownloader on the ThreadManager pool. downloadBitmap fetches with an Apache HttpClient
 * whose settings depend on isWapNetwork and falls back to a bundled drawable; roundBitmap clips a
 * bitmap to rounded corners.
 */
package cn.dalvotor.control.api;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import cn.dalvotor.commonsdk.util.Logger;
import cn.dalvotor.commonsdk.util.ThreadManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class NoticeImageLoader {
    static Handler handler;
    /**
     * A null value marks a URL whose download loadRoundedImage has already started; a non-null
     * value is shown directly.
     */
    static Map cache;
    private static Drawable placeholder;

    static {
        placeholder = null;
        cache = new HashMap();
        handler = new ImageHandler();
    }

    public NoticeImageLoader() {
        super();
    }

    private static Bitmap toBitmap(Drawable drawable) {
        return ((BitmapDrawable) drawable).getBitmap();
    }


    private static HttpClient createHttpClient(Context context) {
        HttpClient client = null;
        if (isWapNetwork(context)) {
            // Wap branch: 15-second connect and read timeouts, a 100 KB socket buffer, redirects
            // on and a default proxy on port 80; other networks get a default client with
            // 10-second timeouts.
            HttpParams httpParams = new BasicHttpParams();
            // 设置连接超时和 Socket 超时
            HttpConnectionParams.setConnectionTimeout(httpParams, 15 * 1000);
            HttpConnectionParams.setSoTimeout(httpParams, 15 * 1000);
            HttpConnectionParams.setSocketBufferSize(httpParams, 100 * 1024);
            HttpClientParams.setRedirecting(httpParams, true);
            HttpHost proxy = new HttpHost("", 80);
            httpParams.setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);
            client = new DefaultHttpClient(httpParams);
        } else {
            client = new DefaultHttpClient();
            HttpParams httpParams = client.getParams();
            //连接超时
            httpParams.setParameter(HttpConnectionParams.CONNECTION_TIMEOUT, 10 * 1000);
            //Socket 超时
            httpParams.setParameter(HttpConnectionParams.SO_TIMEOUT, 10 * 1000);
        }
        return client;
    }

    public static void loadImage(Context context, String url, ImageView view) {
        loadRoundedImage(context, url, view, 0);
    }

    public static void loadRoundedImage(Context context, String url, ImageView view, int radius) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (placeholder == null) {
            // One empty BitmapDrawable serves as the placeholder for every pending view.
            placeholder = new BitmapDrawable();
        }

        // Any URL containing "http" passes, https ones included; other strings are only logged.
        if (url.contains("http") || url.contains("https")) {
            if (cache != null && cache.containsKey(url)) {
                Bitmap bitmap = (Bitmap) cache.get(url);
                if (bitmap == null) {
                    // The URL was seen before but has no bitmap yet, so this view goes to a
                    // CacheWaiter thread instead of a second download.
                    new Thread(new CacheWaiter(url, view)).start();
                } else {
                    view.setImageBitmap(bitmap);
                }
            } else {
                // The null entry goes in before the download starts, so a second call for the same
                // URL meanwhile takes the CacheWaiter path.
                cacheBitmap(url, null);
                view.setImageDrawable(placeholder);
                startDownload(context, url, view, radius);
            }
        } else {
            Log.e("dalvotor_sdk", "image url is err " + url);
        }
    }

    private synchronized static void cacheBitmap(String url, Bitmap bitmap) {
        cache.put(url, bitmap);
    }

    static Bitmap downloadBitmap(Context context, String url) {
        Bitmap bmp = null;
        HttpClient client = createHttpClient(context);
        if (client == null) {
            Drawable d = context.getResources().getDrawable(context.getResources().getIdentifier("dalvotor_nodata_cat", "drawable", context.getPackageName()));
            bmp = toBitmap(d);
            return bmp;
        }

        HttpGet get = new HttpGet(url);
        // At most two attempts: a non-200 status or an I/O or protocol error moves on to the next
        // one, reusing the same HttpGet.
        for (int i = 0; i < 2; ++i) {
            try {
                HttpResponse response = client.execute(get);
                int status = response.getStatusLine().getStatusCode();
                Logger.d("status == " + status);
                if (status == HttpStatus.SC_OK) {
                    InputStream inputStream = response.getEntity().getContent();
                    BitmapFactory.Options op = new BitmapFactory.Options();
                    // RGB_565 takes 2 bytes per pixel and inSampleSize 2 halves each side, so an
                    // 800x600 image decodes to 400x300, a quarter of the pixels.
                    op.inPreferredConfig = Bitmap.Config.RGB_565;
                    op.inSampleSize = 2;
                    bmp = BitmapFactory.decodeStream(inputStream, null, op);
                    inputStream.close();
                    // A 200 reply returns whatever decodeStream gives, so the fallback below
                    // applies only when no attempt returned here.
                    return bmp;
                }
            } catch (ClientProtocolException e) {
                String message = e.getMessage();
                Logger.d(message);
            } catch (IOException e) {
                String message = e.getMessage();
                Logger.d(message);
            }
        }

        if (bmp == null) {
            // The fallback is looked up by name in the app's package and cast to BitmapDrawable by
            // toBitmap, so it must be a bitmap resource.
            Drawable d = context.getResources().getDrawable(context.getResources().getIdentifier("dalvotor_nodata_cat", "drawable", context.getPackageName()));
            bmp = toBitmap(d);
        }

        return bmp;
    }

    static Bitmap roundBitmap(Bitmap bitmap, int radius) {
        Bitmap circleBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(circleBitmap);
        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        RectF rectf = new RectF(rect);
        float roundPx = (float) radius;

        paint.setAntiAlias(true);
        // The canvas starts fully transparent; SRC_IN then keeps bitmap pixels only inside the
        // opaque rounded rect, leaving the corners clear. Only the paint's alpha affects the mask,
        // and radius 0 gives a plain copy.
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(0xff424242);
        canvas.drawRoundRect(rectf, roundPx, roundPx, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return circleBitmap;
    }

    private static void startDownload(Context context, String url, ImageView view, int radius) {
        BitmapDownloader worker = new BitmapDownloader(url, context, radius, view);
        ThreadManager.getInstance().execute(worker);

    }

    private static boolean isWapNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // No active network, or one without extra info, counts as not wap.
        if (info == null) {
            return false;
        }
        String extem_data = info.getExtraInfo();
        if (extem_data == null) {
            return false;
        } else if ("".equalsIgnoreCase(extem_data) ||
                "".equalsIgnoreCase(extem_data) ||
                "uniwap".equalsIgnoreCase(extem_data)) {
            return true;
        }
        return false;
    }
}
