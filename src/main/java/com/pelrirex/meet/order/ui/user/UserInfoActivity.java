/*
 * Collects a user's name, sex and two card photos, shows the stored phone number, and hands
 * uploads and the final submission to UserInfoPresenter. Photos arrive two ways: the camera path
 * writes to a file whose path is kept in filePath and added in onActivityResult, while the gallery
 * path comes back through the shared OrderApplication.dataMap entry "image_list", read in
 * onRestart. Both feed the static mDataList behind the grid, and the upload button shows only when
 * that list holds MAX_IMAGE_SIZE items. Each successful upload calls upLoadImage, which stores the
 * returned string in filePaths, and submission reads those strings.
 */
package com.pelrirex.meet.order.ui.user;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelrirex.meet.order.R;
import com.pelrirex.meet.order.application.OrderApplication;
import com.pelrirex.meet.order.base.BaseActivity;
import com.pelrirex.meet.order.bean.UserInfo;
import com.pelrirex.meet.order.cardview.adapter.ImagePublishAdapter;
import com.pelrirex.meet.order.cardview.model.ImageItem;
import com.pelrirex.meet.order.cardview.util.CustomConstants;
import com.pelrirex.meet.order.cardview.util.IntentConstants;
import com.pelrirex.meet.order.cardview.view.ImageBucketChooseActivity;
import com.pelrirex.meet.order.cardview.view.ImageZoomActivity;
import com.pelrirex.meet.order.common.view.ClearEditText;
import com.pelrirex.meet.order.db.UserMessage;
import com.pelrirex.meet.order.utils.CommonUtil;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 用户注册
 */
public class UserInfoActivity extends BaseActivity implements UserInfoContract.IUserInfoView,
        AdapterView.OnItemClickListener, RadioGroup.OnCheckedChangeListener {
    /**
     * Static, so the chosen images outlive one instance of this screen until onDestroy clears
     * them; the adapter, the zoom screen and the item-click position test all read this same list.
     */
    public static List<ImageItem> mDataList = new ArrayList<>();// 成员变量
    @BindView(R.id.card_push)
    TextView cardPush;
    private UserInfoPresenter userInfoPresenter;
    private UserMessage userMessage;
    private ImagePublishAdapter mAdapter;
    /**
     * 0 for the male button and 1 for the female one, set by onCheckedChanged; stays 0 if no
     * button is ever checked.
     */
    private int sex;
    private Dialog dialog;
    @BindView(R.id.gridview)
    GridView mGridView;
    @BindView(R.id.upload)
    TextView upload;
    @BindView(R.id.submit_audit)
    Button submitAudit;
    @BindView(R.id.phone)
    TextView phone;
    @BindView(R.id.username)
    ClearEditText username;
    @BindView(R.id.six)
    RadioGroup mSex;
    @BindView(R.id.m)
    RadioButton m;
    @BindView(R.id.f)
    RadioButton f;
    /**
     * Request code matched in onActivityResult to recognise the camera result.
     */
    private final static int TAKE_PICTURE = 0;
    /**
     * Filled only by upLoadImage callbacks, in the order they arrive, and emptied at the start of
     * each upload round; submission and validation both expect exactly two entries.
     */
    private List<String> filePaths = new ArrayList<>();//图片文件的路径集合
    /**
     * Kept as a field so onActivityResult can read the path chosen before the camera was launched.
     */
    private String filePath;//拍照获得图片的路径名称

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleTextId(R.string.userinfo);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_user_info;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        //P层引进
        userInfoPresenter = new UserInfoPresenter(this, this);
        userMessage = UserMessage.getInstance();
        // A transparent selector means no highlight is drawn over a tapped grid cell.
        mGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        mAdapter = new ImagePublishAdapter(this, mDataList);
        mGridView.setAdapter(mAdapter);
        mGridView.setOnItemClickListener(this);
        mSex.setOnCheckedChangeListener(this);
        // Runs after the RadioGroup listener is set, so the setChecked calls in initData also
        // update sex.
        initData();
    }

    private void initData() {
        // A logged-in user only views the stored details: name and sex are filled in and locked,
        // and the submit button, card prompt and image grid are hidden. The login flag is compared
        // as the string "true". The phone is shown either way.
        if ("true".equals(userMessage.getIsLogin())) {
            username.setText(userMessage.getUserName());
            if (UserMessage.getInstance().getSex() == 0) {
                m.setChecked(true);

            } else {
                f.setChecked(true);
            }
            username.setEnabled(false);
            m.setEnabled(false);
            f.setEnabled(false);
            submitAudit.setVisibility(View.GONE);
            cardPush.setVisibility(View.GONE);
            mGridView.setVisibility(View.GONE);
        }
        phone.setText(userMessage.getPhone());
    }

    /**
     * Treats a null list as empty; the result is the position just past the last image, which
     * onItemClick uses to spot the add cell.
     */
    private int getDataSize() {
        return mDataList == null ? 0 : mDataList.size();
    }

    /**
     * Remaining slots for the gallery screen, floored at zero; with a limit of 2 and one image
     * held this returns 1, and with 3 held the -1 is clamped to 0.
     */
    private int getAvailableSize() {
        int availSize = CustomConstants.MAX_IMAGE_SIZE - mDataList.size();
        if (availSize < 0) {
            availSize = 0;
        }
        return availSize;
    }

    /**
     * 图片选好后上传其进行网络请求上传
     */
    @OnClick(R.id.upload)
    public void setUpload() {
        // Drops strings from an earlier round so filePaths holds only the replies to this round's
        // uploads.
        filePaths.clear();
        // Only a full set of images is sent; each image goes out as its own request and reports
        // back separately through upLoadImage.
        if (mDataList != null && mDataList.size() == CustomConstants.MAX_IMAGE_SIZE) {
            for (int i = 0; i < mDataList.size(); i++) {
                //请求网络上传图片
                userInfoPresenter.upLoadImage(mDataList.get(i).sourcePath);
            }
        } else {
            showMessage(CommonUtil.getString(R.string.please_select_card_image));
        }
    }

    /**
     * 点击按钮提交审核
     */
    @OnClick(R.id.submit_audit)
    public void setSubmitAudit() {
        // Images are attached only once both uploads have reported back: the first returned string
        // becomes the opposite image and the second the positive one. Name, phone and image count
        // are checked in the presenter, not here.
        UserInfo userInfo = new UserInfo();
        userInfo.setMobile(getPhone());
        userInfo.setName(getName());
        userInfo.setSex(sex);
        if (filePaths.size() == 2) {
            userInfo.setOppositeImg(filePaths.get(0));
            userInfo.setPositiveImg(filePaths.get(1));
        }
        //请求网络
        userInfoPresenter.editUserInfo(userInfo);
    }


    /**
     * 创建选择图片的PopupWindows
     */
    @SuppressWarnings("deprecation")
    private void showPhotoChooser() {
        // 一个自定义的布局，作为显示的内容
        View contentView = getLayoutInflater().inflate(
                R.layout.item_popupwindow, null);

        dialog = new Dialog(this, R.style.transparentFrameWindowStyle);
        dialog.setContentView(contentView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = dialog.getWindow();
        // 设置显示动画
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        // A y offset equal to the display height, applied through onWindowAttributesChanged below,
        // pushes the dialog toward the bottom of the screen.
        wl.y = getWindowManager().getDefaultDisplay().getHeight();
        // 以下这两句是为了保证按钮可以水平满屏
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        // 设置显示位置
        dialog.onWindowAttributesChanged(wl);
        // 设置点击外围解散
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        // The buttons are looked up in the inflated content after show, and every handler cancels
        // the dialog once it has acted.
        Button cameraButton = (Button) contentView
                .findViewById(R.id.item_popupwindows_camera);
        Button photoButton = (Button) contentView
                .findViewById(R.id.item_popupwindows_Photo);
        Button cancelButton = (Button) contentView
                .findViewById(R.id.item_popupwindows_cancel);

        cameraButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//拍照
                takePhoto();
                dialog.cancel();
            }
        });
        photoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//从相册选择
                // The gallery screen gets the remaining slot count; its picks come back through
                // dataMap and are merged in onRestart, not through an activity result.
                Intent intent = new Intent(UserInfoActivity.this, ImageBucketChooseActivity.class);
                intent.putExtra(IntentConstants.EXTRA_CAN_ADD_IMAGE_SIZE,
                        getAvailableSize());
                startActivity(intent);
                dialog.cancel();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });

    }



    // 拍照获得图片
    public void takePhoto() {
        // Names the output file by the current milliseconds inside a YmYImage folder on external
        // storage, creates the folder when the file is new, and removes a same-named file if one
        // exists. It then passes the file Uri so the camera writes the photo straight to that
        // path.
        Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // 下面这句指定调用相机拍照后的照片存储的路径
        File vFile = new File(Environment.getExternalStorageDirectory()
                + "/YmYImage/", String.valueOf(System.currentTimeMillis())
                + ".jpg");
        if (!vFile.exists()) {
            File vDirPath = vFile.getParentFile(); // 新建文件存储路径
            vDirPath.mkdirs();
        } else {
            if (vFile.exists()) {
                vFile.delete();
            }
        }
        filePath = vFile.getPath();//拍照获得图片的路径名称
        Uri cameraUri = Uri.fromFile(vFile);
        openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
        startActivityForResult(openCameraIntent, TAKE_PICTURE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case TAKE_PICTURE:
                // The grid itself refreshes in onResume, which runs after this callback.
                if (mDataList.size() < CustomConstants.MAX_IMAGE_SIZE) {   //如果集合中的大小小于2，当返回RESULT_OK && 路径名称不为空的时候就给设置一个itemImage然后存入集合里面去
                    // A cancelled capture or an empty path adds nothing; after an add, the upload
                    // button becomes visible only when the list has just reached the limit.
                    if (resultCode == RESULT_OK
                            && !TextUtils.isEmpty(filePath)) {
                        ImageItem item = new ImageItem();
                        item.sourcePath = filePath;
                        mDataList.add(item);
                        if (mDataList.size() == CustomConstants.MAX_IMAGE_SIZE) {
                            upload.setVisibility(View.VISIBLE);
                        } else {
                            upload.setVisibility(View.INVISIBLE);
                        }
                    }
                }
                break;
        }
    }

    /**
     * 更新界面的状态
     */
    private void notifyDataChanged() {
        mAdapter.notifyDataSetChanged();
    }

    //------生命周期的监听------//

    @Override
    protected void onRestart() {
        // Runs each time this screen returns from being stopped, such as after the gallery screen
        // closes, which is when its picks are collected.
        super.onRestart();
        saveTempToPref();
    }

    private void saveTempToPref() {
        // Takes the gallery's list and nulls the entry so the same picks are not merged again on a
        // later restart; the upload button and grid are then matched to the new list size.
        List<ImageItem> tempImages = (List<ImageItem>) OrderApplication.dataMap.get("image_list");
        OrderApplication.dataMap.put("image_list", null);

        if (tempImages != null && tempImages.size() > 0) {
            mDataList.addAll(tempImages);
        }
        if (mDataList.size() == CustomConstants.MAX_IMAGE_SIZE) {
            upload.setVisibility(View.VISIBLE);
        } else {
            upload.setVisibility(View.INVISIBLE);
        }
        notifyDataChanged();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws the grid after any change made while away, including a camera image added in
        // onActivityResult.
        notifyDataChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the shared static list so the next instance starts with no images, then ends the
        // presenter's current request.
        if (mDataList != null) {
            mDataList.clear();
        }
        if (userInfoPresenter != null) {
            userInfoPresenter.unSubscribe();
        }
    }

    //-----获取名字和手机号------//
    @Override
    public String getName() {
        return username.getText().toString();
    }

    @Override
    public String getPhone() {
        return phone.getText().toString();
    }

    @Override
    public int getFileSize() {
        return filePaths.size();
    }

    @Override
    public void upLoadImage(String imageUrl) {
        // Shows the success message while at most two strings were already held, then keeps the
        // returned string for setSubmitAudit.
        if (filePaths.size() <= 2) {
            showMessage("身份证上传成功！请继续提交其他信息！");
        }
        filePaths.add(imageUrl);

    }

    @Override
    public void editUserInfo() {
        // Called by the presenter after the edit request succeeds; closing the screen ends the
        // flow.
        showMessage("提交成功，请耐心等待审核！");
        finish();
    }


    //------onItemClick对Gridview的监听------//
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The cell right after the last image opens the photo chooser; any other cell opens the
        // zoom screen on the whole list, starting at the tapped position.
        if (position == getDataSize()) {
            showPhotoChooser();
        } else {
            Intent intent = new Intent(UserInfoActivity.this, ImageZoomActivity.class);
            intent.putExtra(IntentConstants.EXTRA_IMAGE_LIST,
                    (Serializable) mDataList);
            intent.putExtra(IntentConstants.EXTRA_CURRENT_IMG_POSITION, position);
            startActivity(intent);
        }

    }

    //------男女单选的监听------//
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Matches the button text against string resources; text matching neither leaves sex
        // unchanged.
        RadioButton radioButton = (RadioButton) group.findViewById(checkedId);
        String result = radioButton.getText().toString();
        if (CommonUtil.getString(R.string.m).equals(result)) {
            sex = 0;
        } else if (CommonUtil.getString(R.string.f).equals(result)) {
            sex = 1;
        }
    }
}
