/*
 * Saves a remote image to device storage in two stages. doInBackground fetches the URL through
 * Glide into a local file. onPostExecute copies that file into an app folder and reports the
 * outcome with a toast. Any failed download yields null, which the save step turns into a failure
 * toast.
 */
package com.brasavia.xuejiebang.ui;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.growingio.android.sdk.agent.VdsAgent;
import com.brasavia.xuejiebang.utils.FileUtils;

import java.io.File;
import java.io.IOException;

class SaveImageTask extends AsyncTask<String, Void, File> {
    private final Context context;

    public SaveImageTask(Context context){
        this.context = context;
    }

    @Override
    protected File doInBackground(String... params) {
        String url = params[0];
        File saveImage = null;
        try {
            // Integer.MIN_VALUE for width and height asks Glide for the original size. get()
            // blocks, which is acceptable on this background thread.
            saveImage = Glide.with(context)
                    .load(url)
                    .downloadOnly(Integer.MIN_VALUE, Integer.MIN_VALUE)
                    .get();
        } catch (Exception e) {

        }
        return saveImage;
    }

    @Override
    protected void onPostExecute(File file) {
        saveImageToStorage(file);
    }

    protected void saveImageToStorage(File saveImage) {
        if (saveImage == null) {
            Toast toast = Toast.makeText(context, "保存失败", Toast.LENGTH_SHORT);
            VdsAgent.showToast(toast);
        } else {
            String sourcePath = saveImage.getPath();
            File dirFile;//保存路径
            // Uses xuejiebang/image under external storage when it is mounted, otherwise an
            // absolute /xuejiebang/image path.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                dirFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/xuejiebang" + File.separator + "image" + File.separator);
            } else {
                dirFile = new File("/xuejiebang" + File.separator + "image" + File.separator);
            }
            try {
                if (!dirFile.exists()) {
                    dirFile.mkdirs();
                }
                //拷贝文件
                FileUtils.copyFile(sourcePath, dirFile.toString() + File.separator + System.currentTimeMillis() + ".gif");
                Toast toast = Toast.makeText(context, "保存成功", Toast.LENGTH_SHORT);
                VdsAgent.showToast(toast);
            } catch (IOException e) {
                e.printStackTrace();
                Toast toast = Toast.makeText(context, "保存失败", Toast.LENGTH_SHORT);
                VdsAgent.showToast(toast);
            }
        }
    }

}
