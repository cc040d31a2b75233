/*
 * Runs the user profile page's logic between its view and the stored account data in `ulSpHelper`.
 * `takeView` and `dropView` attach and detach the view, and `resumeView` fills it from stored
 * values. A picked or shot photo goes to `showCutHeader` for cropping. The cropped file becomes
 * the new avatar, and older avatar files are deleted. `setName` sends an encrypted name to the
 * server and keeps the plain name locally on success. `signOut` resets the stored account fields.
 */
package com.torsavel.userlib.view.page.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import com.google.gson.JsonObject;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.torsavel.userlib.UlUserManager;
import com.torsavel.userlib.data.source.net.UlMainNetService;
import com.torsavel.userlib.util.UlAesUtil;
import com.yalantis.ucrop.UCrop;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class UlUserActivityPresenter extends UlUserActivityContract.Presenter {

    private static final String TAG = UlUserActivityPresenter.class.getSimpleName();
    /**
     * Null before `takeView` and after `dropView`, so every callback, including late network ones,
     * checks it before use.
     */
    private UlUserActivityContract.View view;

    public UlUserActivityPresenter(Context context) {
        super(context);
    }

    @Override
    public void takeView(UlUserActivityContract.View view, Bundle bundle) {
        this.view = view;
    }

    @Override
    public void dropView() {
        this.view = null;
    }

    @Override
    public void resumeView() {
        // Re-reads every profile field from `ulSpHelper` on each resume, so changes saved while
        // paused show up.
        if (view != null) {
            view.showShareId(ulSpHelper.getShareId());
            view.showHeader(ulSpHelper.getHeader());
            view.showName(ulSpHelper.getName());
            view.showVipLevel(ulSpHelper.getVipType());
            view.showVipDays(ulSpHelper.getVipDays());
        }
    }

    @Override
    public void pauseView() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Two steps: a gallery or camera result is handed to the view for cropping, and the crop
        // result then becomes the avatar.
        switch (requestCode) {
            case PictureConfig.CHOOSE_REQUEST:
            case PictureConfig.REQUEST_CAMERA:
                if (resultCode == Activity.RESULT_OK) {
                    // 结果回调
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    // Only the first selected item is handled, because the `return` below leaves
                    // the method on the first pass.
                    for (LocalMedia media : selectList) {
                        String localPath;
                        // On Android Q and later the picker's copied path is used instead of the
                        // raw path.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            localPath = media.getAndroidQToPath();
                        } else {
                            localPath = media.getPath();
                        }
                        File destination =
                                new File(ulFileManager.headerDir(), System.currentTimeMillis() + ".jpg");
                        if (view != null) {
                            view.showCutHeader(localPath, destination.getAbsolutePath());
                        }
                        return;
                    }
                }
                break;
            case UCrop.REQUEST_CROP:
                if (resultCode == Activity.RESULT_OK) {
                    final Uri resultUri = UCrop.getOutput(data);
                    // `getPath` of the crop output `Uri` is stored as the avatar path, and
                    // `setHeader` compares it with absolute file paths.
                    setHeader(resultUri.getPath());
                }
                break;
            default:
                break;
        }
    }

    /**
     * Saves the new avatar path first, then removes every other file in the avatar folder, so only
     * the current crop stays on disk.
     */
    private void setHeader(String header) {
        ulSpHelper.setHeader(header);
        // delete other portraits
        File[] listFiles = ulFileManager.headerDir().listFiles();
        if (listFiles != null) {
            for (File listFile : listFiles) {
                // A file survives only if its absolute path matches `header` exactly; any other
                // spelling of the same path would delete the new avatar too.
                if (!listFile.getAbsolutePath().equals(header)) {
                    listFile.delete();
                }
            }
        }
        if (view != null) {
            view.showHeader(header);
        }
    }

    @Override
    public void setName(final String name) {

        // The name is encrypted with the network app id as the key; the same id is also sent in
        // plain text as `app_id`.
        String aes = UlAesUtil.encrypt(name, UlUserManager.getInstance().getNetAppId());

        UlMainNetService service = mainRetrofit.create(UlMainNetService.class);

        // If building the JSON fails, this stays empty and an empty body is still sent.
        String json = "";
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("user_name", aes);
            jsonObject.put("is_encrypt", 1);
            jsonObject.put("app_id", UlUserManager.getInstance().getNetAppId());
            json = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);

        // The token goes with the request. The call runs on the I/O scheduler and its callbacks
        // run on the main thread, so the view may be touched in them.
        service.editInfo(ulSpHelper.getToken(), body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonObject>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        // The loading indicator appears when subscribing, before the request is
                        // sent; `onNext` or `onError` hides it.
                        if (view != null) {
                            view.showLoading();
                        }
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        if (view != null) {
                            view.cancelLoading();
                        }
                        // Only `code` 200 counts as success; any other code shows the server's
                        // `msg` text instead.
                        int code = jsonObject.get("code").getAsInt();
                        if (code == 200) {
                            // The plain name is stored locally, not the encrypted value that was
                            // sent.
                            ulSpHelper.setName(name);
                            if (view != null) {
                                view.showName(name);
                                view.showMessage("修改成功");
                            }
                        } else {
                            //失败
                            String message = jsonObject.get("msg").getAsString();
                            if (view != null) {
                                view.showMessage(message);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A network or parse failure shows the exception message; the stored name
                        // stays unchanged.
                        if (view != null) {
                            view.cancelLoading();
                            view.showMessage(e.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void signOut() {
        // Resets the account fields to empty or sentinel values: -1 for user id and VIP days, 0
        // for VIP type. The avatar path is left as it is.
        ulSpHelper.setShareId("");
        ulSpHelper.setToken("");
        ulSpHelper.setUserId(-1);
        ulSpHelper.setName("");
        ulSpHelper.setVipType(0);
        ulSpHelper.setVipDays(-1);
        if (view != null) {
            view.close();
        }
    }
}
