/*
 * Holds the image helpers: ImageLoader display options built on one shared cached RGB_565 builder,
 * launching a multi-image picker and a system or UCrop crop screen, and handlers that route their
 * activity results. The cover and student-card flows take two steps. A REQUEST_PICK_PHOTO result
 * starts a crop into a path the caller gives, and the later REQUEST_CROP result reads that same
 * path to upload the cover or show the card. Bitmaps are decoded with power-of-two sampling and
 * written as JPEG to a per-app images folder.
 */
package com.brasavia.xuejiebang.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.api.callback.ActionError;
import com.brasavia.xuejiebang.api.user.UserRetrofitUtil;
import com.brasavia.xuejiebang.events.IntEvent;
import com.brasavia.xuejiebang.model.Thumbnail;
import com.brasavia.xuejiebang.widgets.RegisterView5_InputUserNameAndPassword;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import de.greenrobot.event.EventBus;
import me.nereo.multi_image_selector.MultiImageSelectorActivity;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 图片的选取、裁剪、压缩、保存, 以及 ImageLoader 的显示参数
 */
public class ImageUtils {
    /**
     * These request codes let onActivityResult tell picker results from crop results. Callers must
     * pass them back into the handle methods unchanged.
     */
    public static final int REQUEST_PICK_PHOTO = 1991;
    public static final int REQUEST_CROP = 6709;
    /**
     * The picker returns the chosen paths as a string list under this key.
     */
    public static final String EXTRA_SELECT_RESULT = "select_result";
    /**
     * Bound passed to decodeSampledBitmapFromPath for both sides. Sampling only halves while both
     * sides stay at or above it, so a large source decodes to at least this size and less than
     * twice it on one side.
     */
    private static final int MAX_SIZE = 1280;
    /** 保存的第几张图片: 同一毫秒保存的图片也各有其名 */
    private static final AtomicInteger savedCount = new AtomicInteger();

    /**
     * Each of the three states gets its own placeholder resource: loading, empty URI and failure.
     */
    public static DisplayImageOptions getOptions(int loadingRes, int emptyRes, int failRes) {
        return builder().showImageOnLoading(loadingRes).showImageForEmptyUri(emptyRes).showImageOnFail(failRes).build();
    }

    public static DisplayImageOptions getOptions() {
        // All three states show the same gray color.
        return getOptions(R.color.gray_color, R.color.gray_color, R.color.gray_color);
    }

    /**
     * 圆形头像, 学姐与普通用户的默认头像不同
     */
    public static DisplayImageOptions getAvatarImageOptions(boolean isSenior) {
        // Senior users get their own placeholder; everyone else gets the generic small avatar.
        int res = isSenior ? R.drawable.place_holder_senior : R.drawable.smallavatar;
        // The corner radius of 1000 is what turns the avatar from rounded into round.
        return builder().showImageOnLoading(res).showImageForEmptyUri(res).showImageOnFail(res)
                .displayer(new RoundedBitmapDisplayer(1000)).build();
    }

    public static DisplayImageOptions getSquareAvatarImageOptions(boolean isSenior) {
        int res = isSenior ? R.drawable.place_holder_senior : R.drawable.smallavatar;
        // Uses the same placeholders as the round avatar but with no rounding displayer.
        return getOptions(res, res, res);
    }

    public static DisplayImageOptions getStretchedOptions() {
        // EXACTLY_STRETCHED scales the decoded image to the exact target size, stretching it when
        // needed.
        return builder().imageScaleType(ImageScaleType.EXACTLY_STRETCHED).build();
    }

    public static DisplayImageOptions getNoEmptyImgOptions() {
        // No placeholder is set for loading, empty or failure.
        return builder().build();
    }

    private static DisplayImageOptions.Builder builder() {
        // Memory and disk caching are on. RGB_565 stores 2 bytes per pixel and drops alpha, half
        // the memory of ARGB_8888.
        return new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565);
    }

    public static void loadImage(Context context, ImageView imageView, String url) {
        // Despite the ImageLoader options above, this load goes through Picasso with its gray
        // placeholder.
        PicassoUtil.loadImage(context, url, imageView);
    }

    public static String getFirstImageUrl(List<Thumbnail> thumbnails) {
        // A null list, an empty list and a null first entry all give an empty string rather than
        // null.
        if (thumbnails == null || thumbnails.isEmpty() || thumbnails.get(0) == null) {
            return "";
        }
        return thumbnails.get(0).getThumbnail();
    }

    /**
     * 存放拍照、裁剪、压缩图片的目录
     */
    public static String getImageFolderPath(Context context) {
        // getExternalFilesDir returns null when external storage is unavailable, so the internal
        // files dir is used instead.
        File dir = context.getExternalFilesDir("images");
        if (dir == null) {
            dir = new File(context.getFilesDir(), "images");
        }
        // Created on demand so callers can write files into it straight away.
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /**
     * 选取图片, 结果以 REQUEST_PICK_PHOTO 返回
     */
    public static void startPickPhoto(Context context, ArrayList<String> selected, int maxCount, boolean multi) {
        ((Activity) context).startActivityForResult(pickIntent(context, selected, maxCount, multi), REQUEST_PICK_PHOTO);
    }

    /**
     * This variant delivers the result to the fragment's onActivityResult instead of the
     * activity's.
     */
    public static void startPickPhoto(Context context, Fragment fragment, ArrayList<String> selected, int maxCount, boolean multi) {
        fragment.startActivityForResult(pickIntent(context, selected, maxCount, multi), REQUEST_PICK_PHOTO);
    }

    private static Intent pickIntent(Context context, ArrayList<String> selected, int maxCount, boolean multi) {
        // maxCount caps the selection. select_count_mode is 1 for multi-select and 0 for single,
        // and default_list preselects the given paths.
        return new Intent(context, MultiImageSelectorActivity.class).putExtra("max_select_count", maxCount)
                .putExtra("select_count_mode", multi ? 1 : 0).putStringArrayListExtra("default_list", selected);
    }

    /**
     * 按比例裁剪到 outPath, 结果以 REQUEST_CROP 返回; 比例为 0 时自由裁剪
     */
    public static void cropImage(Activity activity, Uri source, String outPath, int aspectX, int aspectY) {
        // The result arrives in onActivityResult with REQUEST_CROP; the cropped image itself is at
        // outPath.
        activity.startActivityForResult(cropIntent(source, outPath, aspectX, aspectY), REQUEST_CROP);
    }

    public static void cropImage(Fragment fragment, Uri source, String outPath, int aspectX, int aspectY) {
        fragment.startActivityForResult(cropIntent(source, outPath, aspectX, aspectY), REQUEST_CROP);
    }

    private static Intent cropIntent(Uri source, String outPath, int aspectX, int aspectY) {
        // Uses the system crop action on the given image URI.
        Intent intent = new Intent("com.android.camera.action.CROP").setDataAndType(source, "image/*");
        intent.putExtra("crop", "true");
        // A ratio is fixed only when both sides are positive: covers pass 5 and 3 for a 5:3 crop.
        // The student card passes 0 and 0, which leaves the crop free.
        if (aspectX > 0 && aspectY > 0) {
            intent.putExtra("aspectX", aspectX);
            intent.putExtra("aspectY", aspectY);
        }
        // The crop is written to outPath, which is why the REQUEST_CROP handlers read their own
        // path instead of the returned Intent.
        intent.putExtra("output", Uri.fromFile(new File(outPath)));
        // Asks for JPEG output, matching the image/jpg type used when the cover is uploaded.
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        return intent;
    }

    public static void startUCrop(Activity activity, String sourcePath, int requestCode, float ratioX, float ratioY) {
        // The output is named by the current millis inside the images folder. UCrop hands the
        // output Uri back in the result Intent for requestCode.
        File out = new File(getImageFolderPath(activity), System.currentTimeMillis() + ".jpg");
        UCrop.of(Uri.fromFile(new File(sourcePath)), Uri.fromFile(out))
                .withAspectRatio(ratioX, ratioY)
                .start(activity, requestCode);
    }

    /**
     * 更换封面: 选图 -> 裁剪 -> 上传, 成功后发出 IntEvent(1007)
     */
    public static void handlePickCoverCallback(final Context context, Fragment fragment, int requestCode, Intent data, final String imagePath) {
        // Only a crop result may come back with null data, since its output is already at
        // imagePath. Any other request with null data is ignored, so data is non-null in the pick
        // branch.
        if (data == null && requestCode != REQUEST_CROP) {
            return;
        }
        if (requestCode == REQUEST_PICK_PHOTO) {
            ArrayList<String> paths = data.getStringArrayListExtra(EXTRA_SELECT_RESULT);
            if (paths != null && !paths.isEmpty()) {
                // Only the first selected path is cropped.
                Uri source = Uri.fromFile(new File(paths.get(0)));
                // Uses the fragment when one is given so that the crop result returns to it;
                // otherwise context must be an Activity.
                if (fragment != null) {
                    cropImage(fragment, source, imagePath, 5, 3);
                } else {
                    cropImage((Activity) context, source, imagePath, 5, 3);
                }
            }
        } else if (requestCode == REQUEST_CROP && new File(imagePath).exists()) {
            File file = new File(imagePath);
            // Sends the file as the multipart form field attach, with its own file name and type
            // image/jpg.
            MultipartBody.Part part = MultipartBody.Part.createFormData("attach", file.getName(),
                    RequestBody.create(MediaType.parse("image/jpg"), file));
            // Runs the request on the IO scheduler and delivers the result on the main thread.
            // Success posts IntEvent(1007) to subscribers; errors go to ActionError.
            UserRetrofitUtil.addCover(context, part)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(result -> EventBus.getDefault().post(new IntEvent(1007)), new ActionError(context));
        }
    }

    /**
     * 注册时选取学生证: 选图 -> 裁剪 -> 显示在 cardView
     */
    public static void handlePickStudentCardCallback(Activity activity, Fragment fragment, View headerView,
                                                     RegisterView5_InputUserNameAndPassword cardView, View otherView,
                                                     ArrayList<String> selected, int requestCode, Intent data, String photoPath) {
        // The caller's selected list is cleared and refilled from the picker result, so it always
        // mirrors the latest pick.
        if (requestCode == REQUEST_PICK_PHOTO && data != null) {
            ArrayList<String> paths = data.getStringArrayListExtra(EXTRA_SELECT_RESULT);
            selected.clear();
            if (paths != null) {
                selected.addAll(paths);
            }
            if (!selected.isEmpty()) {
                // Free crop (0, 0) of the first picked image, written to photoPath and always
                // started from the activity.
                cropImage(activity, Uri.fromFile(new File(selected.get(0))), photoPath, 0, 0);
            }
        } else if (requestCode == REQUEST_CROP && cardView != null) {
            // After the crop, the card view is given the same photoPath the crop wrote to.
            cardView.setStudentCard(photoPath);
        }
    }

    public static Bitmap decodeSampledBitmapFromPath(String path, int reqWidth, int reqHeight, Bitmap.Config config) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass fills only outWidth and outHeight and allocates no pixel memory.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // Doubles the sample while both halved sides still meet the request. Example with a
        // 4000x3000 source and 1280x1280: sample 2 gives 2000x1500; at 4, 1000 < 1280, so it stops
        // at 2. An unreadable file leaves outWidth at 0, so the sample stays 1.
        while (options.outWidth / (sample * 2) >= reqWidth && options.outHeight / (sample * 2) >= reqHeight) {
            sample *= 2;
        }
        options.inSampleSize = sample;
        options.inJustDecodeBounds = false;
        // Sets the pixel format for the real decode; compressImage asks for ARGB_8888.
        options.inPreferredConfig = config;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * 上传前压缩: 长边不超过 MAX_SIZE 的采样
     */
    public static Bitmap compressImage(Context context, String path) {
        // Bounds both sides with MAX_SIZE.
        return decodeSampledBitmapFromPath(path, MAX_SIZE, MAX_SIZE, Bitmap.Config.ARGB_8888);
    }

    public static Bitmap compressImagePath(Context context, String path) {
        return compressImage(context, path);
    }

    public static String saveBitmap2file(Context context, Bitmap bitmap) {
        // Defaults are quality 80, no recycling, and a name of millis, underscore, save counter,
        // .jpg, e.g. <millis>_2.jpg for the second save.
        return saveBitmap2file(context, bitmap, 80,
                getImageFolderPath(context) + File.separator + System.currentTimeMillis() + "_" + savedCount.incrementAndGet() + ".jpg", false);
    }

    public static String saveBitmap2file(Context context, Bitmap bitmap, int quality, String path, boolean recycle) {
        // A null bitmap or an empty path writes nothing and returns null.
        if (bitmap == null || TextUtils.isEmpty(path)) {
            return null;
        }
        // try-with-resources closes the stream; an open or write failure returns null.
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        } catch (IOException e) {
            return null;
        }
        // Recycles only after a successful write; on failure the bitmap is left usable.
        if (recycle) {
            bitmap.recycle();
        }
        return path;
    }
}
