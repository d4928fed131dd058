package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Arrays;
import java.util.List;

/**
 * Takes a photo or picks one from the album for a page; the result comes back to the activity with
 * WebPageType.REQUEST_CODE_CAMERA or REQUEST_CODE_PICK.
 */
public class ImagePicker {

    public static ImagePicker instance;
    /** The kind of image the last selectImage asked for. */
    public int requestType;

    public static ImagePicker getInstance() {
        if (instance == null) {
            instance = new ImagePicker();
        }
        return instance;
    }

    /** Shows the bottom dialog (card header from name and image) with the take-photo and album rows. */
    public void selectImage(final AppCompatActivity activity, int requestType, String name, String image) {
        // Kept for the result handler; a later selectImage overwrites it.
        this.requestType = requestType;
        BottomSelectDialog selectDialog = new BottomSelectDialog(activity, Arrays.asList("拍照", "从相册选择"), name, image);
        selectDialog.setOnItemClickListener(new BottomSelectDialog.OnItemSelectListener() {
            @Override
            public void onItemSelected(int index) {
                // Indexes follow the list given to the dialog: 0 takes a photo, any other index
                // opens the album.
                if (index == 0) {
                    // Without EXTRA_OUTPUT, the camera returns only a small thumbnail in the
                    // result data.
                    activity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), WebPageType.REQUEST_CODE_CAMERA);
                } else {
                    activity.startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), WebPageType.REQUEST_CODE_PICK);
                }
            }
        });
        selectDialog.dialog.show();
    }

    /** The Uris a picker handed back, in order. */
    public static List<Uri> obtainResult(Intent data) {
        // FileChooseChromeClient also reads its chosen Uris through this.
        return Matisse.obtainResult(data);
    }
}
