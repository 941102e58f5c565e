/*
 * Lets the user edit an existing team's name, up to three tags, description, icon and cover
 * picture, then submit the changes. onCreate fills the form from the team model in the launching
 * intent. The click handler opens child screens (PhotoSelectorActivity, AvatarCropActivity,
 * SelectTagActivity, UpdateDescActivity, CropActivity), whose results come back through
 * onActivityResult into the views and the iconPath and picName fields. Saving writes the edits
 * into that same model in place and then runs background work: UploadPicTask first when a cover
 * picture was picked, which on success starts SaveTeamTask, and otherwise SaveTeamTask alone. On
 * success, SaveTeamTask stores the model in the activity's result with code 10.
 */
package com.ralnevio.ui.team;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralnevio.platform.mode.TmMode;
import com.ralnevio.ui.camera.AvatarCropActivity;
import com.ralnevio.ui.camera.photoselector.ui.PhotoSelectorActivity;
import com.ralnevio.ui.cropper.CropActivity;
import com.ralnevio.ui.diary.GetAddrActivity;
import com.ralnevio.ui.home.ChanceApplication;
import com.ralnevio.ui.home.ChanceBaseActivity;
import com.squareup.picasso.MemoryPolicy;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import unnamed.AddFriendAdapter;
import unnamed.AppConstants;
import unnamed.BitmapUtils;
import unnamed.CommonUtils;
import unnamed.CustomToast;
import unnamed.DataException;
import unnamed.FileUploader;
import unnamed.ImageItem;
import unnamed.NeighborInfoDao;
import unnamed.PicassoImageLoader;
import unnamed.TeamFocusHighlightListener;
import unnamed.TeamIconUploadCallback;

public class EditTeamActivity extends ChanceBaseActivity implements android.view.View.OnClickListener
{
    /**
     * Runs the team update off the UI thread and reports the outcome with a toast. A progress
     * dialog built in the constructor is shown before the work and dismissed after it. The static
     * accessors and markSucceeded expose the model, the id and the success flag to code that is
     * handed the task, as the icon upload callback is.
     */
    public final class SaveTeamTask extends AsyncTask
    {

        private int teamId;
        private TmMode teamInfo;
        /**
         * Starts false. It is set by the direct update branch or through markSucceeded, and it is
         * read when saveTeam returns.
         */
        private boolean succeeded;
        private Dialog progressDialog;
        public EditTeamActivity owner = EditTeamActivity.this;

        public static TmMode getTeamInfo(SaveTeamTask task)
        {
            return task.teamInfo;
        }

        public static int getTeamId(SaveTeamTask task)
        {
            return task.teamId;
        }

        public static void markSucceeded(SaveTeamTask task)
        {
            task.succeeded = true;
        }

        @Override
        protected final Object doInBackground(Object params[])
        {
            // The Boolean from saveTeam is what onPostExecute receives and casts back.
            return saveTeam();
        }

        @Override
        protected final void onPostExecute(Object obj)
        {
            Boolean result = (Boolean)obj;
            super.onPostExecute(result);
            if(progressDialog != null && progressDialog.isShowing())
                progressDialog.dismiss();
            if(result.booleanValue())
            {
                CustomToast.makeToast(getActivity(EditTeamActivity.this), getResources().getString(R.string.team_update_done), Toast.LENGTH_SHORT).show();
                TeamInfoActivity.markRefreshNeeded();
                Intent intent = new Intent(EditTeamActivity.this, SettingTeamActivity.class);
                Bundle bundle = new Bundle();
                // The activity's model is the object the save handler wrote its edits into, so the
                // caller gets the edited values back under the same key it used to pass them in.
                bundle.putParcelable("_team_info_key", EditTeamActivity.this.teamInfo);
                intent.putExtras(bundle);
                // The result code is set but the activity is not finished here; the caller sees it
                // only once the user leaves this screen.
                setResult(10, intent);
                return;
            } else
            {
                CustomToast.makeToast(getActivity(EditTeamActivity.this), getResources().getString(R.string.team_update_failed), Toast.LENGTH_SHORT).show();
                return;
            }
        }

        @Override
        protected final void onPreExecute()
        {
            super.onPreExecute();
            // Showing is skipped for a finishing activity, so no dialog window is attached to a
            // screen that is going away.
            if(progressDialog != null && !isFinishing())
                progressDialog.show();
        }

        public SaveTeamTask(int id, TmMode tmmode)
        {
            succeeded = false;
            teamId = id;
            teamInfo = tmmode;
            // The dialog is built up front so onPreExecute only has to show it; being cancelable
            // lets the user dismiss it with back.
            progressDialog = AddFriendAdapter.ViewHolder.createDialog(getActivity(EditTeamActivity.this), getResources().getString(R.string.please_wait_submitting));
            progressDialog.setCancelable(true);
        }

        /**
         * Takes one of two exclusive paths. With an icon key in iconPath, it uploads the icon file
         * and returns whatever succeeded holds when upload returns. Without one, it keeps the
         * current icon on the model and sends the update directly. Any exception is caught,
         * leaving succeeded as it was.
         */
        private Boolean saveTeam()
        {
            try
            {
                // A fresh random key names the upload and is also handed to the callback, so both
                // refer to the same file.
                String key = UUID.randomUUID().toString();
                FileUploader fileuploader = new FileUploader();
                if(iconPath != null)
                {
                    // the new icon is uploaded first; the callback takes over from there
                    fileuploader.upload(new File((new StringBuilder()).append(AppConstants.avatarDir).append(iconPath).toString()), key, 164, new TeamIconUploadCallback(this, key));
                } else
                {
                    try
                    {
                        // When the task is started from the save handler or from UploadPicTask,
                        // the task's model and the activity's model are the same object, so this
                        // keeps the existing icon value.
                        teamInfo.setTmIcon(EditTeamActivity.getTeamInfo(EditTeamActivity.this).getTmIcon());
                        // The isOperSuc flag of the server reply decides success; a false reply or
                        // an exception leaves succeeded false.
                        if(ChanceApplication.getAccountInfo().updateTeam(teamInfo).isOperSuc())
                            succeeded = true;
                    }
                    catch(Exception exception)
                    {
                        exception.getMessage();
                    }
                }
            }
            catch(Exception exception)
            {
                exception.printStackTrace();
            }
            return Boolean.valueOf(succeeded);
        }
    }

    /**
     * Checks the picked cover picture through the app's encryptor before the team is saved. On
     * success it records the picture on the model and starts a SaveTeamTask, so two progress
     * dialogs appear one after the other.
     */
    final class UploadPicTask extends AsyncTask
    {

        private EditTeamActivity owner;
        private boolean uploaded;
        private TmMode teamInfo;
        private Dialog progressDialog;

        @Override
        protected final Object doInBackground(Object params[])
        {
            return uploadPic();
        }

        @Override
        protected final void onPostExecute(Object obj)
        {
            Boolean result = (Boolean)obj;
            super.onPostExecute(result);
            if(progressDialog != null && progressDialog.isShowing())
                progressDialog.dismiss();
            // Runs on the UI thread once the check succeeds, passing on the activity's teamId and
            // the same model that now carries the picture list.
            if(result.booleanValue())
                CommonUtils.executeTask(owner.new SaveTeamTask(owner.teamId, teamInfo));
            else
                CustomToast.makeToast(getActivity(owner), owner.getResources().getString(R.string.team_logo_upload_failed), Toast.LENGTH_SHORT).show();
        }

        @Override
        protected final void onPreExecute()
        {
            super.onPreExecute();
            if(progressDialog != null && !owner.isFinishing())
                progressDialog.show();
        }


        public UploadPicTask(TmMode tmmode)
        {
            super();
            uploaded = false;
            owner = EditTeamActivity.this;
            progressDialog = AddFriendAdapter.ViewHolder.createDialog(getActivity(EditTeamActivity.this), getResources().getString(R.string.please_wait_submitting));
            progressDialog.setCancelable(true);
            // The model kept here is the one uploadPic adds the picture list to, and it is passed
            // on unchanged to SaveTeamTask.
            teamInfo = tmmode;
        }

        /**
         * Returns true only when picName is set, an encryptor exists, and checkChanceImage returns
         * non-null without throwing. The save handler starts this task only when picName is
         * non-null.
         */
        private Boolean uploadPic()
        {
            boolean flag = false;
            try
            {
                UUID.randomUUID();
                new FileUploader();
                if(owner.picName != null)
                {
                    // The path is rebuilt from diaryImgDir and the bare file name kept in
                    // onActivityResult, so the picture must lie in that directory, where the cover
                    // crop path is placed.
                    File file = new File((new StringBuilder()).append(AppConstants.diaryImgDir).append(owner.picName).toString());
                    (new StringBuilder("upload topic pic:")).append(ChanceApplication.getEncryptor());
                    boolean picUploaded;
                    if(ChanceApplication.getEncryptor() == null)
                    {
                        picUploaded = false;
                    } else
                    {
                        try
                        {
                            picUploaded = ChanceApplication.getEncryptor().checkChanceImage(file, owner.picName) != null;
                        }
                        catch (RuntimeException dataexception)
                        {
                            picUploaded = false;
                        }
                    }
                    if(picUploaded)
                    {
                        // The model's picture list is replaced by a single entry, the checked file
                        // name, not appended to.
                        ArrayList arraylist = new ArrayList();
                        arraylist.add(owner.picName);
                        teamInfo.setTmPics(arraylist);
                        flag = true;
                    }
                }
            }
            catch(Exception exception)
            {
                exception.printStackTrace();
            }
            return Boolean.valueOf(flag);
        }
    }


    /**
     * Request codes are assigned in the constructor (10, 11 and 12); onClick and onActivityResult
     * use the literal 10 for the tag picker and 12 for the description editor.
     */
    private final int requestTag;
    private final int requestSpare;
    private final int requestDesc;

    /**
     * Static accessors expose private fields to code that holds a reference to the activity.
     */
    public static View getNameDivider(EditTeamActivity editTeamActivity)
    {
        return editTeamActivity.nameDivider;
    }

    public static EditTeamActivity getActivity(EditTeamActivity editTeamActivity)
    {
        return editTeamActivity.activity;
    }

    public static TmMode getTeamInfo(EditTeamActivity editTeamActivity)
    {
        return editTeamActivity.teamInfo;
    }

    private final String TAG = "EditTeamActivity";
    private ImageView coverImage;
    private RelativeLayout headerLayout;
    private ImageView backButton;
    private ImageView saveButton;
    private RelativeLayout descLayout;
    private RelativeLayout photoLayout;
    private ImageView teamAvatar;
    private TextView descView;
    /**
     * Three tag slots; index i pairs with position i + 1 in the tag picker's extras.
     */
    private Button tagButtons[] = new Button[3];
    private String selectedTags[] = new String[3];
    private EditText nameEdit;
    private View nameDivider;
    private RelativeLayout cropLayout;
    /**
     * The description sent to and returned from UpdateDescActivity; it stays null when the team
     * had no description.
     */
    private String originalDesc = null;
    private String teamDesc;
    private String tagTexts[] = new String[3];
    private String teamName;
    /**
     * Self-reference set in onCreate and used as the context for toasts, dialogs and intents.
     */
    private EditTeamActivity activity;
    private String cacheDir;
    private int teamId;
    private int userId;
    /**
     * Key of a newly cropped icon under avatarDir. It is null until AvatarCropActivity returns
     * one, and a non-null value makes SaveTeamTask upload the icon instead of updating directly.
     */
    private String iconPath;
    /**
     * File name of the picked cover picture; a non-null value routes saving through UploadPicTask
     * first.
     */
    private String picName;
    /**
     * Model received in the intent; the save handler writes its edits into this same object.
     */
    private TmMode teamInfo;
    private String pickOptions[];

    public EditTeamActivity()
    {
        iconPath = null;
        picName = null;
        teamInfo = null;
        requestDesc = 12;
        requestSpare = 11;
        requestTag = 10;
    }

    @Override
    public void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        setContentView(R.layout.activity_edit_team);
        activity = this;
        pickOptions = (new String[] {
            getResources().getString(R.string.team_pick_take_photo), getResources().getString(R.string.team_pick_from_album)
        });
        // The launching intent must carry extras holding the model under this key; only the case
        // where the model itself is absent is handled below.
        teamInfo = (TmMode)getIntent().getExtras().getParcelable("_team_info_key");
        if(teamInfo == null)
        {
            CustomToast.makeToast(activity, getResources().getString(R.string.network_request_fail), Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        userId = ChanceApplication.getLoginId();
        teamId = teamInfo.getTmID();
        cacheDir = NeighborInfoDao.getNickName(activity, userId);
        coverImage = (ImageView)findViewById(R.id.edit_team_cover);
        headerLayout = (RelativeLayout)findViewById(R.id.edit_team_header);
        backButton = (ImageView)headerLayout.findViewById(R.id.edit_team_back);
        saveButton = (ImageView)headerLayout.findViewById(R.id.edit_team_save);
        backButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        nameEdit = (EditText)findViewById(R.id.edit_team_name);
        nameDivider = findViewById(R.id.edit_team_name_divider);
        nameEdit.setOnFocusChangeListener(new TeamFocusHighlightListener(this));
        descLayout = (RelativeLayout)findViewById(R.id.edit_team_desc_row);
        descLayout.setOnClickListener(this);
        cropLayout = (RelativeLayout)findViewById(R.id.edit_team_cover_row);
        cropLayout.setOnClickListener(this);
        photoLayout = (RelativeLayout)findViewById(R.id.edit_team_photo_row);
        photoLayout.setOnClickListener(this);
        teamAvatar = (ImageView)findViewById(R.id.edit_team_avatar);
        // The current avatar is loaded by team id, not by the model's icon field.
        PicassoImageLoader.getInstance(activity).bind(teamId, false, teamAvatar);
        descView = (TextView)findViewById(R.id.edit_team_desc);
        tagButtons[0] = (Button)findViewById(R.id.edit_team_tag_1);
        tagButtons[1] = (Button)findViewById(R.id.edit_team_tag_2);
        tagButtons[2] = (Button)findViewById(R.id.edit_team_tag_3);
        tagButtons[0].setOnClickListener(this);
        tagButtons[1].setOnClickListener(this);
        tagButtons[2].setOnClickListener(this);
        nameEdit.setText(teamInfo.getTmName());
        // Each tag fills the button at the same index, so the list must hold no more than three
        // entries; buttons without an entry keep the layout's text.
        List list = teamInfo.getTmTags();
        if(list != null)
        {
            for(int i = 0; i < list.size(); i++)
                tagButtons[i].setText((String)list.get(i));

        }
        // Returning early leaves originalDesc null, so UpdateDescActivity then receives a null
        // srcsig.
        if(teamInfo.getTmDesc() == null || teamInfo.getTmDesc().equals(""))
            return;
        descView.setText(teamInfo.getTmDesc());
        originalDesc = teamInfo.getTmDesc();
    }

    @Override
    public void onDestroy()
    {
        // The cover image is loaded with MemoryPolicy.NO_STORE, so Picasso's memory cache does not
        // keep it; its bitmap is recycled here on teardown.
        Drawable drawable = coverImage != null ? coverImage.getDrawable() : null;
        if(drawable instanceof BitmapDrawable)
        {
            Bitmap bitmap = ((BitmapDrawable)drawable).getBitmap();
            if(bitmap != null)
                bitmap.recycle();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View view)
    {
        switch(view.getId())
        {
        case R.id.edit_team_back:
            finish();
            return;

        case R.id.edit_team_save:
            // Saving requires account info and a logged-in state; otherwise only the network
            // failure toast is shown.
            if(ChanceApplication.getAccountInfo() != null && ChanceApplication.isLoggedIn())
            {
                teamName = nameEdit.getText().toString();
                // toString on the editable never yields null, so the empty check is what rejects a
                // blank name; a name of only spaces still passes.
                if(teamName != null && !teamName.equals(""))
                {
                    ArrayList arraylist = new ArrayList();
                    tagTexts[0] = tagButtons[0].getText().toString();
                    tagTexts[1] = tagButtons[1].getText().toString();
                    tagTexts[2] = tagButtons[2].getText().toString();
                    // Only non-empty tags are kept, in button order; for example, buttons showing
                    // "", "a" and "b" give the list [a, b].
                    if(tagTexts[0] != null && !tagTexts[0].equals(""))
                        arraylist.add(tagTexts[0]);
                    if(tagTexts[1] != null && !tagTexts[1].equals(""))
                        arraylist.add(tagTexts[1]);
                    if(tagTexts[2] != null && !tagTexts[2].equals(""))
                        arraylist.add(tagTexts[2]);
                    teamDesc = descView.getText().toString();
                    if(teamDesc != null && !teamDesc.equals(""))
                    {
                        // tmmode is the activity's own teamInfo, not a copy, so these setters
                        // change the model that SaveTeamTask later returns to the caller, and they
                        // do so even if the save fails.
                        TmMode tmmode = teamInfo;
                        tmmode.setTmID(teamId);
                        tmmode.setTmName(teamName);
                        tmmode.setTmTags(arraylist);
                        tmmode.setTmDesc(teamDesc);
                        // The icon is replaced only when a new one was cropped; otherwise the
                        // existing icon stays on the model.
                        if(iconPath != null && !iconPath.equals(""))
                            tmmode.setTmIcon(iconPath);
                        // Without a cover picture the update goes straight to SaveTeamTask; with
                        // one, UploadPicTask runs first and chains the save.
                        if(picName == null)
                            CommonUtils.executeTask(new SaveTeamTask(teamId, tmmode));
                        else
                            CommonUtils.executeTask(new UploadPicTask(tmmode));
                    } else
                    {
                        // Reached when the description is empty; the toast text is an inline
                        // literal rather than a resource.
                        EditTeamActivity toastActivity = activity;
                        getResources();
                        CustomToast.makeToast(toastActivity, "\u5C0F\u7EC4\u63CF\u8FF0\u672A\u586B\u5199", Toast.LENGTH_SHORT).show();
                        return;
                    }
                } else
                {
                    // Reached when the name is empty; this toast also uses an inline literal.
                    EditTeamActivity toastActivity = activity;
                    getResources();
                    CustomToast.makeToast(toastActivity, "\u5C0F\u7EC4\u540D\u79F0\u672A\u586B\u5199", Toast.LENGTH_SHORT).show();
                    return;
                }
            } else
            {
                CustomToast.makeToast(activity, getResources().getString(R.string.network_request_fail), Toast.LENGTH_SHORT).show();
                return;
            }
            return;

        case R.id.edit_team_photo_row:
        {
            // Opens PhotoSelectorActivity with type 0 under request 1; onActivityResult passes the
            // pick on to the avatar cropper.
            Intent intent = new Intent(this, PhotoSelectorActivity.class);
            intent.putExtra("type", 0);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            startActivityForResult(intent, 1);
            return;
        }

        case R.id.edit_team_tag_1:
        {
            // All three tag buttons share request code 10. The position extra (1 to 3) is echoed
            // back so onActivityResult knows which button to update.
            selectedTags[0] = (String)tagButtons[0].getText();
            Intent tagIntent = new Intent(this, SelectTagActivity.class);
            tagIntent.putExtra(SelectTagActivity.TAG_KEY, selectedTags[0]);
            tagIntent.putExtra(SelectTagActivity.TAG_POSITION_KEY, 1);
            startActivityForResult(tagIntent, 10);
            return;
        }

        case R.id.edit_team_tag_2:
        {
            // Same flow as the first tag, with position 2.
            selectedTags[1] = (String)tagButtons[1].getText();
            Intent tagIntent = new Intent(this, SelectTagActivity.class);
            tagIntent.putExtra(SelectTagActivity.TAG_KEY, selectedTags[1]);
            tagIntent.putExtra(SelectTagActivity.TAG_POSITION_KEY, 2);
            startActivityForResult(tagIntent, 10);
            return;
        }

        case R.id.edit_team_tag_3:
        {
            // Same flow as the first tag, with position 3.
            selectedTags[2] = (String)tagButtons[2].getText();
            Intent tagIntent = new Intent(this, SelectTagActivity.class);
            tagIntent.putExtra(SelectTagActivity.TAG_KEY, selectedTags[2]);
            tagIntent.putExtra(SelectTagActivity.TAG_POSITION_KEY, 3);
            startActivityForResult(tagIntent, 10);
            return;
        }

        case R.id.edit_team_desc_row:
        {
            Intent descIntent = new Intent(this, UpdateDescActivity.class);
            // The current description goes out as srcsig, and the edited text comes back under
            // result with request 12.
            descIntent.putExtra("srcsig", originalDesc);
            startActivityForResult(descIntent, 12);
            return;
        }

        case R.id.edit_team_cover_row:
        {
            // Target file for the cropped cover, with a random name in diaryImgDir, the directory
            // uploadPic later reads from.
            String cropPath = (new StringBuilder()).append(AppConstants.diaryImgDir).append(UUID.randomUUID().toString()).toString();
            int shortSide = ChanceApplication.getScreenShortSide();
            ChanceApplication.getInstance();
            int longSide = ChanceApplication.getScreenLongSide();
            // reduce the screen proportions to the crop aspect ratio
            int divisor = GetAddrActivity.ViewHolder.gcd(longSide, shortSide);
            // For a 1080 by 1920 screen and a divisor of 120, this gives ratioX 9 and ratioY 16, a
            // portrait crop with the screen's proportions.
            int ratioX = shortSide / divisor;
            int ratioY = longSide / divisor;
            Intent cropIntent = new Intent(activity, CropActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("aspectRatioX", ratioX);
            bundle.putInt("aspectRatioY", ratioY);
            bundle.putString("path", cropPath);
            cropIntent.putExtras(bundle);
            // Request 4 brings back the cropped picture, which onActivityResult treats as the new
            // cover.
            startActivityForResult(cropIntent, 4);
            return;
        }

        default:
            return;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Cancelled or failed child activities change nothing here.
        if(resultCode != RESULT_OK)
            return;
        // Results chain: request 1 leads to the avatar crop under request 2, while requests 4, 10
        // and 12 update the cover, a tag or the description directly.
        switch(requestCode)
        {
        case 1:
        {
            // Only the first selected item is used; its path is handed to AvatarCropActivity under
            // request 2.
            String photoPath = ((ImageItem)((ArrayList)data.getSerializableExtra("photos")).get(0)).path;
            Intent cropIntent = new Intent(this, AvatarCropActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString(AppConstants.imgToCropKey, photoPath);
            cropIntent.putExtras(bundle);
            cropIntent.putExtra("srcKey", "");
            startActivityForResult(cropIntent, 2);
            return;
        }

        case 2:
        {
            if(data == null)
                return;
            // The cropper returns a key rather than a path; the file lives at avatarDir plus the
            // key, which SaveTeamTask later uploads.
            String key = data.getExtras().getString("key");
            iconPath = key;
            Drawable drawable = Drawable.createFromPath((new StringBuilder()).append(AppConstants.avatarDir).append(key).toString());
            teamAvatar.setImageDrawable(BitmapUtils.circleDrawable(activity.getResources(), drawable));
            return;
        }

        case 4:
        {
            String photoPath = ((ImageItem)((ArrayList)data.getSerializableExtra("photos")).get(0)).path;
            File file = new File(photoPath);
            // Only the file name is kept because uploadPic rebuilds the full path from
            // diaryImgDir.
            picName = file.getName();
            int shortSide = ChanceApplication.getScreenShortSide();
            double ratio = (double)ChanceApplication.getScreenLongSide() / shortSide;
            // Width is 200 dp converted to pixels with rounding: at density 2.0, 0.5 + 400 gives
            // 400. Height scales it by the long-to-short screen ratio, so 1920 by 1080 gives about
            // 1.778 times 400, truncated to 711.
            int width = (int)(0.5F + 200F * getResources().getDisplayMetrics().density);
            int height = (int)(ratio * (double)width);
            // NO_STORE keeps the picture out of Picasso's memory cache; onDestroy recycles the
            // bitmap.
            ChanceApplication.getEncryptor().picasso.load(file).resize(width, height).memoryPolicy(MemoryPolicy.NO_STORE).centerCrop().into(coverImage);
            return;
        }

        case 10:
        {
            if(data == null)
                return;
            Bundle extras = data.getExtras();
            if(extras == null)
                return;
            String tag = extras.getString(SelectTagActivity.TAG_RESULT_KEY);
            // The echoed position picks the button: 1, 2 and 3 map to indexes 0, 1 and 2, and any
            // other value or a null tag changes nothing.
            int position = extras.getInt(SelectTagActivity.TAG_POSITION_KEY);
            if(tag != null)
            {
                if(position == 1)
                {
                    tagButtons[0].setText(tag);
                    return;
                }
                if(position == 2)
                {
                    tagButtons[1].setText(tag);
                    return;
                }
                if(position == 3)
                {
                    tagButtons[2].setText(tag);
                    return;
                }
            }
            return;
        }

        case 12:
        {
            if(data == null)
                return;
            // The returned text becomes both the shown description and the srcsig for the next
            // edit.
            originalDesc = data.getExtras().getString("result");
            descView.setText(originalDesc);
            return;
        }

        default:
            return;
        }
    }
}
