package cn.com.oblenex.venvy.http;

import android.os.Handler;

import java.io.IOException;

import cn.com.oblenex.venvy.json.JsonParser;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Posts a response's parse result to the handler as message what, or 501 when the request fails,
 * is refused or does not parse.
 */
final class JsonCallback implements Callback {

    private final Handler mHandler;
    private final int mWhat;

    JsonCallback(Handler handler, int what) {
        mHandler = handler;
        mWhat = what;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        mHandler.sendEmptyMessage(501);
    }

    @Override
    public void onResponse(Call call, Response response) {
        try (Response r = response) {
            if (!r.isSuccessful()) {
                mHandler.sendEmptyMessage(501);
                return;
            }
            mHandler.sendMessage(mHandler.obtainMessage(mWhat, JsonParser.parseJson(r.body().string())));
        } catch (Exception e) {
            mHandler.sendEmptyMessage(501);
        }
    }
}
