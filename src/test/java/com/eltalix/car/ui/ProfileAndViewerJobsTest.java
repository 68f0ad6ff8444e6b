/*
 * Runs two user flows against the server behind AppRule: editing the signed-in user's profile in
 * EditUserInfoActivity, and paging and saving pictures in ZoomImageShowActivity. The profile test
 * seeds the local user from the server with serverUser. For each edit it checks the screen, then
 * polls the server until it holds the new value, and at the end compares the server record with
 * the stored one through profile. The viewer test puts server pictures and a local file in one
 * intent, and uses save and savedPictures to compare what lands in the public pictures folder.
 */
package com.eltalix.car.ui;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.eltalix.car.MyApplication;
import com.eltalix.car.R;
import com.eltalix.car.bean.LoginResultBean;
import com.eltalix.car.customview.quickrecyclerview.QuickRecyclerView;
import com.eltalix.car.framework.MyRetrofit;
import com.eltalix.car.repository.CurrentUserRepository;
import com.eltalix.car.ui.display.ZoomImageShowActivity;
import com.eltalix.car.ui.mine.EditAvatarActivity;
import com.eltalix.car.ui.mine.EditUserInfoActivity;
import com.eltalix.car.ui.mine.EditUserNameActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import static com.eltalix.car.ui.Ui.layout;
import static com.eltalix.car.ui.Ui.open;
import static com.eltalix.car.ui.Ui.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Issue 4's jobs: the signed-in user edits the profile (avatar, name, sex, birthday) and logs out;
 * the zoom viewer pages pictures and saves the shown one. Against the replacement server.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileAndViewerJobsTest {

    @Rule
    public final AppRule rule = new AppRule();
    private final MyApplication app = MyApplication.getInstance();

    private static LoginResultBean serverUser() {
        // Fetches user "1" synchronously with toBlocking, so each Wait.until poll sees the
        // server's current record.
        return MyRetrofit.getWebApi().getUserInfo("getUserInfo", "1").toBlocking().first().getData();
    }

    private static String profile(LoginResultBean u) {
        // Joins the four edited fields with slashes so that one string comparison covers them all;
        // sex appears as its number, e.g. 2 in the expected string below.
        return u.getUserName() + "/" + u.getSex() + "/" + u.getBirthday() + "/" + u.getHeadImgUrl();
    }

    @Test
    public void editProfile_avatarNameSexBirthday_savedSentAndShown_thenLogOut() throws Exception {
        // Saving the server's user 1 as the current user first makes the edit screen open signed
        // in and show that user's name.
        CurrentUserRepository.saveUserBean(app, serverUser());
        ActivityController<EditUserInfoActivity> controller = Robolectric.buildActivity(EditUserInfoActivity.class).setup();
        EditUserInfoActivity info = controller.get();
        assertEquals("老王爱开车", text(info, R.id.user_name));

        // avatar: the third of the system avatars in the grid
        Wait.click(info.findViewById(R.id.ll_avatar));
        EditAvatarActivity avatars = open(EditAvatarActivity.class);
        RecyclerView grid = ((QuickRecyclerView) avatars.findViewById(R.id.quick_recycler_view)).getRecyclerView();
        // The grid fills asynchronously, and all 8 avatars must be there before layout binds the
        // rows; otherwise there is no view holder at position 2.
        Wait.until(() -> grid.getAdapter().getItemCount() == 8);
        layout(grid);
        // Adapter position 2 is the third avatar, which matches the sys3 path polled for below.
        grid.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertTrue(avatars.isFinishing());
        Wait.until(() -> "images/avatar/sys3.png".equals(serverUser().getHeadImgUrl()));
        // Pausing and resuming the edit screen makes it read the user again, which the name check
        // after the next edit depends on.
        controller.pause().resume();

        // name: an empty one is refused with its message
        Wait.click(info.findViewById(R.id.ll_user_name));
        EditUserNameActivity name = open(EditUserNameActivity.class);
        EditText nameEdit = (EditText) name.findViewById(R.id.edit_user_name);
        assertEquals("老王爱开车", nameEdit.getText().toString());
        // An empty name keeps the name screen open with a toast; only the non-empty second try
        // finishes it.
        nameEdit.setText("");
        Wait.click(name.findViewById(R.id.txt_ensure));
        assertEquals(app.getString(R.string.user_name_cannot_empty), ShadowToast.getTextOfLatestToast());
        assertFalse(name.isFinishing());
        nameEdit.setText("小王");
        Wait.click(name.findViewById(R.id.txt_ensure));
        assertTrue(name.isFinishing());
        Wait.until(() -> "小王".equals(serverUser().getUserName()));
        controller.pause().resume();
        assertEquals("小王", text(info, R.id.user_name));

        // sex: the second choice of its dialog
        Wait.click(info.findViewById(R.id.ll_sex));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        // Clicking list position 1 picks the second choice, and the screen shows it at once; the
        // server value, 2, is polled for because the request does not complete on the spot.
        assertEquals("女", text(info, R.id.txt_sex));
        Wait.until(() -> serverUser().getSex() == 2);

        // birthday: set in the date picker
        Wait.click(info.findViewById(R.id.ll_birthday));
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months count from 0, so month 4 is May and the screen shows 2000-05-06.
        picker.updateDate(2000, 4, 6);
        Wait.click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("2000-05-06", text(info, R.id.txt_birthday));
        Wait.until(() -> "2000-05-06".equals(serverUser().getBirthday()));

        String expected = "小王/2/2000-05-06/images/avatar/sys3.png";
        assertEquals(expected, profile(serverUser()));
        // Clearing the in-memory user makes getUserBean read the stored copy, so this checks
        // persistence rather than the cached object.
        CurrentUserRepository.CURRENT_USER = null; // read back what was stored
        assertEquals(expected, profile(CurrentUserRepository.getUserBean(app)));

        // log out, after the confirm dialog
        Wait.click(info.findViewById(R.id.txt_sign_out));
        Wait.click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(info.isFinishing());
        // Cleared again so that the null read below reflects the stored state after logout.
        CurrentUserRepository.CURRENT_USER = null;
        assertNull(CurrentUserRepository.getUserBean(app));
    }

    private static File[] savedPictures() {
        File[] files = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
        // listFiles gives no defined order, so the files are sorted by path; the test then takes
        // index 0 as the first save and index 1 as the second.
        Arrays.sort(files);
        return files;
    }

    /** Taps save and waits for the saver's toast. */
    private static void save(ZoomImageShowActivity viewer) throws Exception {
        // The count is taken before the click, so the wait ends on the toast from this save and
        // not an earlier one.
        int toasts = ShadowToast.shownToastCount();
        viewer.findViewById(R.id.download_btn).performClick();
        Wait.until(() -> ShadowToast.shownToastCount() > toasts);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("图片已保存至"));
    }

    @Test
    public void zoomViewer_pagesFromTheAskedPicture_savesTheShownOne() throws Exception {
        File local = new File(app.getCacheDir(), "second.jpg");
        // A local file with known bytes, so the saved copy can be compared byte for byte.
        Files.write(local.toPath(), "the second picture".getBytes(StandardCharsets.UTF_8));
        String onServer = rule.address() + "images/gallery/";
        // Entries 0 and 2 are server addresses and entry 1 is a local path, so the viewer has to
        // load and save both kinds.
        ArrayList<String> pictures = new ArrayList<>(Arrays.asList(onServer + "1.png", local.getPath(), onServer + "3.png"));
        Intent intent = new Intent(app, ZoomImageShowActivity.class)
                .putStringArrayListExtra("pic_array", pictures).putExtra("pic_cur", 1);
        ZoomImageShowActivity viewer = Robolectric.buildActivity(ZoomImageShowActivity.class, intent).setup().get();
        ViewPager pager = (ViewPager) viewer.findViewById(R.id.viewpager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());

        save(viewer);
        // The first saved file must match the local file's bytes exactly.
        assertArrayEquals(Files.readAllBytes(local.toPath()), Files.readAllBytes(savedPictures()[0].toPath()));

        pager.setCurrentItem(2);
        save(viewer);
        byte[] png = Files.readAllBytes(savedPictures()[1].toPath());
        // Bytes 1 to 3 of a PNG file are the ASCII letters of its signature, so this checks that
        // the server picture was saved as PNG data.
        assertEquals("PNG", new String(png, 1, 3, StandardCharsets.US_ASCII));
    }
}
