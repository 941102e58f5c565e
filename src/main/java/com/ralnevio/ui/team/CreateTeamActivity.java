/*
 * Collects a new team's name, description, up to three tags, an avatar and a hide flag, then
 * submits them through a background task. Every click goes through one onClick switch. The avatar
 * and tag buttons open other screens under request codes 1, 2 and 10, and onActivityResult writes
 * their answers back into iconPath, selectedTags and the three tag buttons. Submit reads those
 * values back into a fresh teamMode and starts UploadTeamTask, whose upload listener passes the
 * server result back through setMode for onPostExecute to report. The avatar flow runs picker
 * (code 1), then crop (code 2), and submit refuses to continue until the crop has set iconPath.
 */
package com.ralnevio.ui.team;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralnevio.platform.mode.TmMode;
import com.ralnevio.platform.mode.TmOpRtMode;
import com.ralnevio.ui.camera.AvatarCropActivity;
import com.ralnevio.ui.camera.photoselector.ui.PhotoSelectorActivity;
import com.ralnevio.ui.common.ClientService;
import com.ralnevio.ui.home.ChanceApplication;
import com.ralnevio.ui.home.ChanceBaseActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import unnamed.AddFriendAdapter;
import unnamed.AppConstants;
import unnamed.BitmapUtils;
import unnamed.CommonUtils;
import unnamed.CreateTeamFocusListener;
import unnamed.CreateTeamOtherFocusListener;
import unnamed.CustomToast;
import unnamed.FileUploader;
import unnamed.ImageItem;
import unnamed.NeighborInfoDao;
import unnamed.TeamIconUploadListener;

/**
 * Acts as the click listener for every clickable view, so onClick tells them apart by view id.
 */
public class CreateTeamActivity extends ChanceBaseActivity implements View.OnClickListener
{
    private CheckBox     hideCheckBox;
    private ImageView    backButton;                                          //返回按钮
    private TextView     submitText;                                          //确定按钮
    /**
     * Self reference used as the context for toasts, for the nickname lookup and for the upload
     * task.
     */
    private CreateTeamActivity activity;
    private ImageView            addTagButton;
    private Button  tagButton1,tagButton2,tagButton3;
    private ImageView            avatarView;
    private EditText             teamNameEdit,teamDescEdit;                           //组织名称、描述编辑框
    
    private View nameContainer,descContainer;
    
    private TmMode teamMode;
    private boolean hideChecked = false;
    /**
     * Keeps tags in button order, so index 0 belongs to tagButton1, index 1 to tagButton2 and
     * index 2 to tagButton3.
     */
    private ArrayList<String> selectedTags = new ArrayList<String>();  //存放选中的标签列表
    
    /**
     * Holds only the key returned by the crop screen, relative to AppConstants.avatarDir; it stays
     * null until a crop succeeds.
     */
    private String iconPath = null;
    /**
     * Login id and nickname are read once in onCreate and copied into teamMode on submit.
     */
    private int ownCid;
    private String ownName;
    
    private final String tag = "CreateTeamActivity";
    
    /**
     * Static accessors let other classes read these private members from a given instance.
     */
    public static View getNameContainer(CreateTeamActivity tc){
        return tc.nameContainer;
    }
    
    public static View getDescContainer(CreateTeamActivity tc){
        return tc.descContainer;
    }
    
    public static TmMode getTeamMode(CreateTeamActivity tc){
        return tc.teamMode;
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_create_team);
        
        // ownCid must be set before the nickname lookup on the next line, which uses it.
        activity = this;
        this.ownCid = ChanceApplication.getLoginId();
        this.ownName = NeighborInfoDao.getNickName(activity, ownCid);
        
        hideCheckBox = (CheckBox) this.findViewById(R.id.create_team_hide_info);
        hideCheckBox.setOnClickListener(this);
        addTagButton = (ImageView) this.findViewById(R.id.create_team_add_tag);
        teamNameEdit = (EditText) this.findViewById(R.id.create_team_name_edit);
        teamDescEdit = (EditText) this.findViewById(R.id.create_team_desc_edit);
        nameContainer = findViewById(R.id.create_team_name_container);
        descContainer = findViewById(R.id.create_team_desc_container);
        
        teamNameEdit.setOnFocusChangeListener(new CreateTeamFocusListener(this));
        teamDescEdit.setOnFocusChangeListener(new CreateTeamOtherFocusListener(this));
        tagButton1 = (Button) this.findViewById(R.id.team_create_tag_1);
        tagButton2 = (Button) this.findViewById(R.id.team_create_tag_2);
        tagButton3 = (Button) this.findViewById(R.id.team_create_tag_3);
        avatarView = (ImageView) this.findViewById(R.id.create_team_avatar);
        backButton = (ImageView) this.findViewById(R.id.create_team_back_btn);
        submitText = (TextView) this.findViewById(R.id.create_team_submit_btn);
        
        addTagButton.setOnClickListener(this);
        tagButton1.setOnClickListener(this);
        tagButton2.setOnClickListener(this);
        tagButton3.setOnClickListener(this);
        avatarView.setOnClickListener(this);
        backButton.setOnClickListener(this);
        submitText.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Results with any other result code are ignored, so a cancelled picker, crop or tag
        // screen leaves the current state unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {       //从图片选择器返回图片
                @SuppressWarnings("unchecked")
                ArrayList<ImageItem> paths = (ArrayList<ImageItem>) data.getSerializableExtra("photos");  //获得图片列表
                // Only the first selected photo is used; it goes to the crop screen, whose answer
                // comes back under request code 2.
                String path = ((ImageItem)paths.get(0)).path;
                Intent intent = new Intent(this, AvatarCropActivity.class);  //需要图片剪切
                Bundle bundle = new Bundle();
                bundle.putString(AppConstants.imgToCropKey,path);
                intent.putExtras(bundle);
                intent.putExtra("srcKey","");

                startActivityForResult(intent, 2);
            }else if(requestCode == 2){	         //从图片剪切返回图像
                if(data != null){
                    Bundle extras = data.getExtras();
                    String iconKey = extras.getString("key");													 //获得剪切头像键
                    // The field keeps just the key, while the local of the same name below holds
                    // the full path under avatarDir and is used only for the preview.
                    iconPath  = iconKey;
                    String iconPath = AppConstants.avatarDir + iconKey;                                                                                          //拼出配图的路径
                    final Drawable drawable = Drawable.createFromPath(iconPath);                                                         //将图像转成drawable类型
                    // The cropped image is shown as a circular drawable.
                    avatarView.setImageDrawable(BitmapUtils.circleDrawable(activity.getResources(), drawable));            //显示图像
                }
            }else if(requestCode == 10){	      //选取标签成功
                if(data != null){
                    Bundle extras = data.getExtras();
                    if(extras == null){
                        return ;
                    }
                    String resultTag = extras.getString(SelectTagActivity.TAG_RESULT_KEY);
                    int position = extras.getInt(SelectTagActivity.TAG_POSITION_KEY);
                    if(resultTag!=null){
                        // Position 0 comes from the add button and becomes the next free slot; for
                        // example, with one tag held, size 1 gives position 2, so tagButton2 is
                        // filled.
                        if(position == 0){
                            position = selectedTags.size() + 1;
                        }
                        // Each branch replaces the slot if it already exists, otherwise inserts
                        // it; editing slot 1 of [a, b] removes a and inserts the new tag at 0,
                        // giving [new, b].
                        if(position == 1){            //获得选中标签
                            tagButton1.setText(resultTag);
                            tagButton1.setVisibility(View.VISIBLE);
                            if(selectedTags.size() > 0 ){
                                selectedTags.remove(0);
                            }
                            selectedTags.add(0,resultTag);
                        }else if(position == 2){            //获得选中标签
                            tagButton2.setText(resultTag);
                            tagButton2.setVisibility(View.VISIBLE);
                            if(selectedTags.size() > 1 ){
                                selectedTags.remove(1);
                            }
                            selectedTags.add(1,resultTag);
                        }else if(position == 3){            //获得选中标签
                            tagButton3.setText(resultTag);
                            tagButton3.setVisibility(View.VISIBLE);
                            if(selectedTags.size() > 2 ){
                                selectedTags.remove(2);
                            }
                            selectedTags.add(2,resultTag);
                        }

                        // Once three tags are held the add button is hidden, so no further slot
                        // can be requested through it.
                        if(selectedTags.size() >= 3){
                            addTagButton.setVisibility(View.GONE);
                        }
                    }
                }
            }
        }
    }
    
    
    @Override
    public void onClick(View v)
    {
        switch(v.getId()){
        // The checkbox has already toggled when the click arrives; setChecked keeps that new state
        // and the toast reports which way it went.
        case  R.id.create_team_hide_info:
            if(hideCheckBox.isChecked()){
                hideCheckBox.setChecked(true);
                CustomToast.makeToast(activity, "\u7ec4\u5fbd\u5728\u773c\u524d\u548c\u9644\u8fd1\u4e2d\u5c06\u9690\u85cf", Toast.LENGTH_SHORT).show();
            }else{
                hideCheckBox.setChecked(false);
                CustomToast.makeToast(activity, "\u53d6\u6d88\u9690\u85cf", Toast.LENGTH_SHORT).show();
            }
            break;
        case R.id.create_team_back_btn:                    //返回按钮
            finish();
            break;
        case R.id.create_team_add_tag:                //添加标签
            Intent explorerIntent = new Intent(this,SelectTagActivity.class);
            // An empty tag and position 0 tell the tag screen this is a new tag, which
            // onActivityResult then places in the next free slot.
            explorerIntent.putExtra(SelectTagActivity.TAG_KEY, "");
            explorerIntent.putExtra(SelectTagActivity.TAG_POSITION_KEY, 0);
            startActivityForResult(explorerIntent,10);
            break;
            
            
        // Passes the current tag of slot 1, or null if none, with position 1 so the result
        // replaces that slot.
        case R.id.team_create_tag_1:                //修改第一个标签
            String originalTag1 = null;
            if(selectedTags != null && selectedTags.size() > 0){
                originalTag1 = selectedTags.get(0);
            }
            Intent explorerIntent1 = new Intent(this,SelectTagActivity.class);
            explorerIntent1.putExtra(SelectTagActivity.TAG_KEY,originalTag1);
            explorerIntent1.putExtra(SelectTagActivity.TAG_POSITION_KEY, 1);
            startActivityForResult(explorerIntent1,10);
            break;
        
        // Same as the first tag button, but for slot 2.
        case  R.id.team_create_tag_2:                //修改第二个标签
            String originalTag2 = null;
            if(selectedTags != null && selectedTags.size() > 1){
                originalTag2 = selectedTags.get(1);
            }
            Intent explorerIntent2= new Intent(this,SelectTagActivity.class);
            explorerIntent2.putExtra(SelectTagActivity.TAG_KEY,originalTag2);
            explorerIntent2.putExtra(SelectTagActivity.TAG_POSITION_KEY, 2);
            startActivityForResult(explorerIntent2,10);
            break;
            
        // Same as the first tag button, but for slot 3.
        case  R.id.team_create_tag_3:                //修改第三个标签
            String originalTag3 = null;
            if(selectedTags != null && selectedTags.size() > 2){
                originalTag3 = selectedTags.get(2);
            }
            Intent explorerIntent3= new Intent(this,SelectTagActivity.class);
            explorerIntent3.putExtra(SelectTagActivity.TAG_KEY,originalTag3);
            explorerIntent3.putExtra(SelectTagActivity.TAG_POSITION_KEY, 3);
            startActivityForResult(explorerIntent3,10);
            break;

            
        case R.id.create_team_submit_btn:                  //确定按钮
            // Without a network connection or an account, control drops out of this block to the
            // network toast below.
            if(ClientService.isNetworkConnected()) {
                if(ChanceApplication.getAccountInfo() != null){
                    // teamMode is replaced at the start of every attempt, even one that a later
                    // check rejects.
                    teamMode = new TmMode();
                    teamMode.setOwnCID(ownCid);
                    teamMode.setOwnName(ownName);
                    teamMode.setHasHideTmIcon(hideCheckBox.isChecked());

                    //获得组织名和描述、
                    String teamName = teamNameEdit.getText().toString();
                    String teamDesc = teamDescEdit.getText().toString();
                    // Checks run in order name, description, avatar; the first one that fails
                    // shows a toast and returns before any upload starts.
                    if(teamName == null || teamName.equals("")){
                        CustomToast.makeToast(activity, "\u5c0f\u7ec4\u540d\u79f0\u672a\u586b\u5199", Toast.LENGTH_SHORT).show();
                        return ;
                    }
                    if(teamDesc == null || teamDesc.equals("")){
                        CustomToast.makeToast(activity, "\u5c0f\u7ec4\u63cf\u8ff0\u672a\u586b\u5199", Toast.LENGTH_SHORT).show();
                        return ;
                    }
                    teamMode.setTmName(teamName);
                    teamMode.setTmDesc(teamDesc);
                    List<String> teamTags = new ArrayList<String>();                    //组织标签列表
                    // Tags are read from the button texts rather than from selectedTags, and empty
                    // texts are skipped, so buttons never set add nothing.
                    String tag1 = tagButton1.getText().toString();
                    String tag2 = tagButton2.getText().toString();
                    String tag3 = tagButton3.getText().toString();

                    if(tag1 != null && !tag1.equals("")){
                        teamTags.add(tag1);
                    }
                    if(tag2 != null && !tag2.equals("")){
                        teamTags.add(tag2);
                    }
                    if(tag3 != null && !tag3.equals("")){
                        teamTags.add(tag3);
                    }

                    teamMode.setTmTags(teamTags);

                    if(iconPath == null){
                        CustomToast.makeToast(activity, "\u672a\u6dfb\u52a0\u5c0f\u7ec4\u5934\u50cf", Toast.LENGTH_SHORT).show();
                        return ;
                    }
                    teamMode.setTmIcon(iconPath);

                    StringBuilder sb = new StringBuilder("user:");
                    sb.append(ownName).append("(").append(ownCid).append(")");
                    sb.append(",team name:").append(teamName);
                    sb.append(", team desc:").append(teamDesc);
                    sb.append("tags:").append(tagButton1.getText()).append(tagButton2.getText()).append(tagButton3.getText());
                    //upload team
                    if(teamMode != null){
                        // Starts the upload; the return after it skips the network toast that
                        // follows.
                        CommonUtils.executeTask(new UploadTeamTask(this.activity));
                    }
                    return ;
                }
            }
            CustomToast.makeToast(activity, getResources().getString(R.string.network_initing), Toast.LENGTH_SHORT).show();
            break;
        
        case R.id.create_team_avatar:                      //获取头像按钮
            // Opens the photo picker with type 0; its answer arrives under request code 1.
            Intent intent = new Intent(this, PhotoSelectorActivity.class);
            intent.putExtra("type", 0);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            startActivityForResult(intent, 1);
            break;
        }
    }

    /**
     * 上传team
     */
    public final class UploadTeamTask extends AsyncTask<Object, Integer, Object>
    {
        /**
         * Public reference to the enclosing activity.
         */
        public CreateTeamActivity outer = CreateTeamActivity.this;
        private Dialog progressDialog;
        /**
         * Context for the dialog and the toasts shown by this task.
         */
        private CreateTeamActivity activity;

        /**
         * The dialog is created here but only shown in onPreExecute; it is cancelable.
         */
        public UploadTeamTask(CreateTeamActivity activity)
        {
            super();
            this.activity = activity;

            progressDialog = AddFriendAdapter.ViewHolder.createDialog(this.activity, getResources().getString(R.string.creating_team));
            progressDialog.setCancelable(true);

        }

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();

            if (progressDialog != null) {
                // The dialog is not shown if the activity is already finishing.
                if(!CreateTeamActivity.this.isFinishing()){
                    progressDialog.show();
                }
            }
        }

        @Override
        protected Object doInBackground(Object... params)
        {
            return uploadTeam();
        }

        /**
         * Uploads the cropped avatar from avatarDir under a random UUID key, handing the listener
         * this task so it can store the server answer through setMode, then returns the mode
         * field.
         */
        private TmOpRtMode uploadTeam()
        {
                TeamIconUploadListener confListener;
                try {
                    String key = UUID.randomUUID().toString();
                    File file;
                    FileUploader ufb = new FileUploader();
                    if(iconPath != null){
                        // the listener stores the server result through setMode
                        confListener = new TeamIconUploadListener(this);
                        file = new File(AppConstants.avatarDir+iconPath);
                        ufb.upload(file,key,164,confListener);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            StringBuilder sb = new StringBuilder("RE:");
            sb.append(mode);
            return mode;
        }

        /**
         * Server result for this task, null until setMode stores one.
         */
        private TmOpRtMode mode = null;
        /**
         * Stores the given result on the given task and returns that same result.
         */
        public static TmOpRtMode setMode(UploadTeamTask upload,TmOpRtMode mode){
            upload.mode = mode;
            return mode;
        }
        @Override
        protected final void onPostExecute(Object result)
        {
            // The dialog is dismissed first, whatever the outcome.
            TmOpRtMode rtMode = (TmOpRtMode) result;
            if (progressDialog != null)
            {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
            if(rtMode != null){
                // Error code 4 gets its own toast and stops here.
                if(rtMode.getErrorCode() == 4){
                    CustomToast.makeToast(this.activity, "\u521b\u5efa\u5c0f\u7ec4\u6570\u76ee\u8fbe\u5230\u4e0a\u9650", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Any operation flag other than 1 ends the task silently, without a toast.
                if(mode.getOperFlag() != 1){
                    return;
                }
                // On success a toast is shown and the activity closes.
                if(mode.isOperSuc()){
                    CustomToast.makeToast(this.activity, "\u4e0a\u4f20\u6210\u529f\uff0c\u8bf7\u7b49\u5f85\u5ba1\u6838", Toast.LENGTH_SHORT).show();
                    CreateTeamActivity.this.finish();
                    return;
                }
            }
            // Reached for a null result or an unsuccessful operation.
            CustomToast.makeToast(this.activity, getResources().getString(R.string.upload_failure_retry), Toast.LENGTH_SHORT).show();
        }

    }

    
    /**
     * Adds nothing beyond the base class's own teardown.
     */
    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }

}
