// Stand-in for MultiImageSelectorActivity of the multi-image-selector library (me.nereo, not served by Maven Central),
// whose contract the app's pickers rely on: extras "max_select_count", "select_count_mode" (0 single, 1 multi) and
// "default_list" in; RESULT_OK with "select_result" (ArrayList<String> of file paths) out.
// Lists the device's images from MediaStore, newest first. Single mode: a tap returns that image. Multi mode: up to
// max_select_count can be ticked (default_list ticked at start) and the top button returns them.
package me.nereo.multi_image_selector;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.SparseBooleanArray;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Collections;

public class MultiImageSelectorActivity extends Activity {
    private final ArrayList<String> paths = new ArrayList<>();
    private ListView list;
    private Button done;
    private int max;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        max = Math.max(1, getIntent().getIntExtra("max_select_count", 9));
        // The library's show_camera extra is never read, so no camera entry is offered here,
        // unlike the library, whose grid can show one as its first cell.
        boolean multi = getIntent().getIntExtra("select_count_mode", 1) == 1;
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                paths.add(cursor.getString(0));
            }
            cursor.close();
        }
        ArrayList<String> defaults = getIntent().getStringArrayListExtra("default_list");
        if (multi && defaults != null) {
            for (String path : defaults) {
                if (!paths.contains(path)) {
                    paths.add(0, path);
                }
            }
        }
        list = new ListView(this);
        // Each row shows the file's path as plain text, unlike the library, which shows a grid of
        // image thumbnails.
        list.setAdapter(new ArrayAdapter<>(this, multi ? android.R.layout.simple_list_item_multiple_choice
                : android.R.layout.simple_list_item_1, paths));
        if (!multi) {
            list.setOnItemClickListener((parent, view, position, id) ->
                    finishWith(new ArrayList<>(Collections.singletonList(paths.get(position)))));
            setContentView(list);
            return;
        }
        list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        if (defaults != null) {
            for (String path : defaults) {
                if (list.getCheckedItemCount() < max) {
                    list.setItemChecked(paths.indexOf(path), true);
                }
            }
        }
        list.setOnItemClickListener((parent, view, position, id) -> {
            if (list.getCheckedItemCount() > max) {
                list.setItemChecked(position, false);
                Toast.makeText(this, "最多选择" + max + "张图片", Toast.LENGTH_SHORT).show();
            }
            updateDone();
        });
        done = new Button(this);
        done.setOnClickListener(v -> {
            ArrayList<String> result = new ArrayList<>();
            SparseBooleanArray checked = list.getCheckedItemPositions();
            for (int i = 0; i < paths.size(); i++) {
                if (checked.get(i)) {
                    result.add(paths.get(i));
                }
            }
            finishWith(result);
        });
        updateDone();
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(done, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
    }

    private void updateDone() {
        done.setText("完成(" + list.getCheckedItemCount() + "/" + max + ")");
    }

    private void finishWith(ArrayList<String> result) {
        setResult(RESULT_OK, new Intent().putStringArrayListExtra("select_result", result));
        finish();
    }
}
