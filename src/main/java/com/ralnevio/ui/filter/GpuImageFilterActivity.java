/*
 * Lets the user choose a GPU colour filter for one image on disk and save the filtered result.
 * onCreate reads the image path and crop type, sizes the preview to match the crop shape, and sets
 * up the filter grid. onResume loads the image, bounded by the display size, into a preview target
 * and points a static handler field at this instance. Static accessors expose the source bitmap,
 * current filter, preview view and filter list to code holding the activity. Confirming runs
 * SaveFilteredImageTask, which reads the filtered bitmap back from the preview, writes it beside
 * the source file and opens the diary editor.
 */
package com.ralnevio.ui.filter;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralnevio.ui.ccimgfilter.basetools.GPUImageView;
import com.ralnevio.ui.diary.DiaryEditActivity;
import com.ralnevio.ui.diary.GetAddrActivity;
import com.ralnevio.ui.home.ChanceApplication;
import com.ralnevio.ui.home.ChanceBaseActivity;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.RequestCreator;

import java.io.File;
import java.util.LinkedList;

import unnamed.AppConstants;
import unnamed.BitmapUtils;
import unnamed.CommonUtils;
import unnamed.CustomToast;
import unnamed.FilterHandler;
import unnamed.FilterItemClickListener;
import unnamed.FilterListAdapter;
import unnamed.FocusClearTouchListener;
import unnamed.GlFilter;
import unnamed.LoadingDialogs;
import unnamed.PreviewTarget;
import unnamed.VintageFilter;
import unnamed.VintageLookupFilter;
import unnamed.NormalFilter;
import unnamed.L1977Filter;
import unnamed.AmaroFilter;
import unnamed.BrannanFilter;
import unnamed.HefeFilter;
import unnamed.HudsonFilter;
import unnamed.InkwellFilter;
import unnamed.JapaneseFilter;
import unnamed.LomofiFilter;
import unnamed.LordKelvinFilter;
import unnamed.NashvilleFilter;
import unnamed.RiseFilter;
import unnamed.SierraFilter;
import unnamed.SutroFilter;
import unnamed.ToasterFilter;
import unnamed.ValenciaFilter;
import unnamed.WaldenFilter;
import unnamed.XPro2Filter;

@SuppressLint("HandlerLeak")
public class GpuImageFilterActivity extends ChanceBaseActivity implements View.OnClickListener {
    private String packageName = "com.ralnevio.ui.filter";
    private String imagePath = null;
    private Bitmap sourceBitmap = null;
    private Bitmap resultBitmap = null;
    private GPUImageView gpuImageView;
    private GridView gridView;

    /**
     * Filled in onCreate with every FilterType in declaration order, so index i matches
     * FilterType.values()[i].
     */
    private LinkedList<FilterType> filterTypes = new LinkedList<FilterType>();
    private ImageView confirmButton;
    private GpuImageFilterActivity activity;
    /**
     * Shared across instances: onResume sets it to this activity's handler only when it is empty,
     * and onDestroy clears it.
     */
    public static FilterHandler sharedHandler;
    private FilterHandler handler = new FilterHandler(this);
    /**
     * Chooses the preview shape in onCreate: 0 gives a square, 1 a width three quarters of the
     * height, 2 a height three quarters of the width. Any other value keeps the layout's own size,
     * and a missing extra reads as 0.
     */
    private int cropType;
    private GlFilter filter;

    public static Bitmap getSourceBitmap(GpuImageFilterActivity context) {
        return context.sourceBitmap;
    }

    public static Bitmap setSourceBitmap(GpuImageFilterActivity context,
                                         Bitmap sBitmap) {
        context.sourceBitmap = sBitmap;
        return sBitmap;
    }

    /**
     * Swaps the filter only when none is set, or when the new one is non-null and of a different
     * class. For example, picking AmaroFilter twice keeps the first instance and skips a second
     * setFilter on the preview. A null argument never clears an existing filter.
     */
    public static void setFilter(GpuImageFilterActivity context,
                                 GlFilter filter) {
        if (context.filter == null
                || ((filter != null) && !context.filter.getClass().equals(
                filter.getClass()))) {
            context.filter = filter;
            context.gpuImageView.setFilter(context.filter);
        }
    }

    public static GPUImageView getGpuImageView(GpuImageFilterActivity context) {
        return context.gpuImageView;
    }

    public static GlFilter getFilter(GpuImageFilterActivity context) {
        return context.filter;
    }

    public static LinkedList<FilterType> getFilterTypes(
            GpuImageFilterActivity context) {
        return context.filterTypes;
    }

    /**
     * Pixel size of margin_style100, subtracted from the height available to the preview.
     */
    private int margin = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_gpuimage_filter);

        imagePath = getIntent().getStringExtra(AppConstants.imgToViewKey);
        cropType = getIntent().getIntExtra("cropType", 0);
        activity = this;
        for (FilterType filterType : FilterType.values()) {
            filterTypes.add(filterType);
        }
        filter = new NormalFilter();
        margin = (int) activity.getResources().getDimension(R.dimen.margin_style100);
        findViewById(R.id.bar_back).setOnClickListener(this);
        TextView textView = (TextView) findViewById(R.id.title);
        textView.setText(activity.getResources().getString(R.string.imageedit));

        confirmButton = (ImageView) findViewById(R.id.head_right_button);

        confirmButton.setOnClickListener(this);

        gpuImageView = (GPUImageView) findViewById(R.id.gpuimage_filter_preview);

        int shortSide = ChanceApplication.getScreenShortSide();
        int longSide = ChanceApplication.getScreenLongSide();
        // Height left for the preview is the long side minus the margin, the status bar and 90dp
        // rounded to pixels. For example, long side 1920, margin 100, status bar 60 and density 3
        // (90*3+0.5 gives 270) leave 1490.
        int height = longSide - margin - GetAddrActivity.ViewHolder.getStatusBarHeight(activity)
                - (int) (90 * activity.getResources().getDisplayMetrics().density + 0.5f);
        ViewGroup.LayoutParams layoutParams = gpuImageView.getLayoutParams();
        switch (cropType) {
            case 0:
                layoutParams.height = ChanceApplication.getScreenShortSide();
                layoutParams.width = ChanceApplication.getScreenShortSide();
                break;
            case 1:
                // With a height of 1490, this gives a preview 1390 high by 1042 wide, since
                // 1390*3/4 truncates.
                layoutParams.height = height - 100;
                layoutParams.width = (height - 100) * 3 / 4;
                break;
            case 2:
                // For example, a short side of 1080 gives a preview 1080 wide by 810 high.
                layoutParams.height = shortSide * 3 / 4;
                layoutParams.width = shortSide;
            default:
                break;
        }
        gridView = (GridView) findViewById(R.id.gpuimage_filter_list);
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        // The filter grid and its listeners are set up only on API 14 and above; older devices
        // hide the whole list area and keep the initial NormalFilter.
        if (CommonUtils.getSdkVersion() >= 14) {
            FilterListAdapter adapter = new FilterListAdapter(this);
            gridView.setAdapter(adapter);
            gridView.setOnItemClickListener(new FilterItemClickListener(this, adapter));
            gridView.setOnTouchListener(new FocusClearTouchListener(this));
        } else {
            findViewById(R.id.gpuimage_filter_list_area).setVisibility(
                    View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // An existing handler is kept, so the first instance to resume holds the static slot until
        // it is destroyed.
        if (sharedHandler == null) {
            sharedHandler = handler;
        }

        // NO_STORE keeps the decoded preview out of Picasso's memory cache, so each resume decodes
        // the file again.
        RequestCreator creator = ChanceApplication
                .getEncryptor().picasso.load(new File(imagePath)).centerInside().memoryPolicy(MemoryPolicy.NO_STORE);
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels;
        DisplayMetrics secondMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(secondMetrics);
        // Both resize arguments come from the display width, so the load is bounded to a square of
        // that width. For example, a 1080-pixel-wide display fits the image within 1080 by 1080,
        // and centerInside keeps the aspect ratio.
        creator.resize(width, secondMetrics.widthPixels).into(
                previewTarget);
    }

    private PreviewTarget previewTarget = new PreviewTarget(this);// 滤镜效果预览

    /**
     * Consumes every touch that reaches the activity without being handled by its views.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bar_back:
                finish();
                break;
            case R.id.filter_bar_spacer:
                break;
            case R.id.head_right_button:
                // Saving is ignored until a source bitmap has been stored.
                if (sourceBitmap == null) {
                    return;
                }

                // Disabled so that repeated taps cannot start parallel saves; onPostExecute
                // enables it again whatever the result.
                confirmButton.setClickable(false);
                CommonUtils.executeTask(new SaveFilteredImageTask(activity));
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Releases the static slot first, then recycles each bitmap only if it is present and not
        // yet recycled, since the save task may already have done so.
        sharedHandler = null;
        if (sourceBitmap != null && !sourceBitmap.isRecycled()) {
            sourceBitmap.recycle();
        }
        if (resultBitmap != null && !resultBitmap.isRecycled()) {
            resultBitmap.recycle();
        }
        super.onDestroy();
    }

    /**
     * The order here sets the order of the filter list, and each constant needs a matching case in
     * createFilter.
     */
    public enum FilterType {
        NORMAL, L1977, EARLYBIRD, Sentimental,

        XPRO2, AMARO, RISE, HUDSON, SIERRA, JAPANESE,

        LOMOFI, SUTRO, TOASTER, BRANNAN, INKWELL,

        WALDEN, HEFE, VALENCIA, NASHVILLE, LORDKELVIN
    }

    /**
     * Returns a new filter instance on each call. Every constant has a case, so the exception is
     * reached only if a constant is added without one.
     */
    public static GlFilter createFilter(FilterType type) {
        switch (type) {
            case NORMAL:
                return new NormalFilter();
            case L1977:
                return new L1977Filter();
            case EARLYBIRD:
                return new VintageFilter();
            case Sentimental:
                return new VintageLookupFilter();
            case XPRO2:
                return new XPro2Filter();
            case AMARO:
                return new AmaroFilter();
            case RISE:
                return new RiseFilter();
            case HUDSON:
                return new HudsonFilter();
            case SIERRA:
                return new SierraFilter();
            case JAPANESE:
                return new JapaneseFilter();
            case LOMOFI:
                return new LomofiFilter();
            case SUTRO:
                return new SutroFilter();
            case TOASTER:
                return new ToasterFilter();
            case BRANNAN:
                return new BrannanFilter();
            case INKWELL:
                return new InkwellFilter();
            case WALDEN:
                return new WaldenFilter();
            case HEFE:
                return new HefeFilter();
            case VALENCIA:
                return new ValenciaFilter();
            case NASHVILLE:
                return new NashvilleFilter();
            case LORDKELVIN:
                return new LordKelvinFilter();
            default: {
                throw new IllegalStateException("No filter of that type!");
            }
        }
    }

    /**
     * owner is the enclosing activity and activity is the one passed in; onClick passes the same
     * instance. Results flow through the activity's resultBitmap and confirmButton fields.
     */
    final class SaveFilteredImageTask extends AsyncTask<Void, Void, Boolean> {
        private String outputPath;

        private Dialog progressDialog;
        private GpuImageFilterActivity owner;

        private GpuImageFilterActivity activity;

        public SaveFilteredImageTask(GpuImageFilterActivity context) {
            super();
            owner = GpuImageFilterActivity.this;
            activity = context;
            progressDialog = LoadingDialogs.DialogFactory.createLoadingDialog(activity,
                    activity.getResources().getString(R.string.capturing_msg));
            // Touching outside the loading dialog dismisses it, but nothing here stops the
            // background save.
            progressDialog.setCanceledOnTouchOutside(true);
        }

        @Override
        protected void onPreExecute() {
            progressDialog.show();
            super.onPreExecute();
        }

        @Override
        protected final Boolean doInBackground(final Void... paramss) {
            // Reads the filtered image back from the preview into the activity's field, so
            // onDestroy can recycle it too; a null result ends the task as a failure.
            resultBitmap = getGpuImageView(owner).getBitmap();
            if (resultBitmap == null) {
                return false;
            }
            // The name is "IMG_" plus the current time in milliseconds, placed in the source
            // file's directory. For example, source dir/a.jpg at time 12345 gives dir/IMG_12345.
            final String filepath = "IMG_"
                    + String.valueOf(System.currentTimeMillis());
            File file = new File(imagePath);

            // Built from the same directory and name that are passed to saveBitmapChecked; this is
            // the path the editor receives.
            outputPath = file.getParent() + File.separator + filepath;
            return BitmapUtils.saveBitmapChecked(resultBitmap,
                    file.getParent() + File.separator, filepath);
        }

        @Override
        protected final void onPostExecute(final Boolean result) {
            super.onPostExecute(result);
            confirmButton.setClickable(true);
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            // On success, the diary editor opens with type 0, the saved path and the same crop
            // type, and then both bitmaps are recycled; this activity stays open.
            if (result) {
                Intent intent = new Intent(owner, DiaryEditActivity.class);
                intent.putExtra("type", 0);
                intent.putExtra("path", outputPath);
                intent.putExtra("cropType", cropType);
                owner.startActivity(intent);
                if (getSourceBitmap(owner) != null
                        && !getSourceBitmap(owner).isRecycled()) {
                    getSourceBitmap(owner).recycle();
                }
                if (resultBitmap != null && !resultBitmap.isRecycled()) {
                    resultBitmap.recycle();
                }
            } else {
                // On failure, the bitmaps are kept and the button is enabled again, so the user
                // can confirm once more.
                CustomToast.makeToast(activity, R.string.save_media_failed,
                        Toast.LENGTH_SHORT).show();
            }
        }
    }
}
