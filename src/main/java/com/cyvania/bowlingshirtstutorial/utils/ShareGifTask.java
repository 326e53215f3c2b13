package com.cyvania.bowlingshirtstutorial.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import java.io.File;

// Downloads an image and offers it, with a text, to the apps that share.
public class ShareGifTask extends AsyncTask<String, Void, File> {

    private final Context context;
    private String text;

    public ShareGifTask(Context context) {
        this.context = context;
    }

    @Override
    protected File doInBackground(String... params) {
        text = params[1];
        return SaveTask.download(params[0], new File(context.getCacheDir(), Uri.parse(params[0]).getLastPathSegment()));
    }

    @Override
    protected void onPostExecute(File file) {
        if (file == null) {
            Toast.makeText(context, "Download failed", Toast.LENGTH_SHORT).show();
            return;
        }
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(intent, "Share"));
    }
}
