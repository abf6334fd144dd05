/*
 * Sends one WriteData record to the ala/live/updateLiveTb endpoint on a background task and
 * reports the outcome through one of two callback styles. setWriteData must come before
 * startPostWrite, which starts a PostThreadTask only when no task is running. The task stores a
 * fresh client in the static mNetwork, has HTTPWriteService fill it with form fields from the
 * WriteData and send it, then turns the raw response and ErrorData into a b result. onPostExecute
 * clears mTask, then hands success data to a callback or routes failures through
 * handleRequestFail. When both callbacks are set, only mNewCallback is called.
 */
package com.baidu.ala.vcode.model;

import android.location.Address;

import com.baidu.adp.base.BdBaseModel;
import com.baidu.adp.framework.MessageManager;
import com.baidu.adp.framework.message.CustomResponsedMessage;
import com.baidu.adp.lib.asyncTask.BdAsyncTask;
import com.baidu.adp.lib.d.a;
import com.baidu.adp.lib.util.StringUtils;
import com.baidu.adp.lib.util.NetworkUtils;
import com.baidu.tbadk.BaseActivity;
import com.baidu.tbadk.TbConfig;
import com.baidu.tbadk.TbPageContext;
import com.baidu.tbadk.core.BaseFragmentActivity;
import com.baidu.tbadk.core.TbadkCoreApplication;
import com.baidu.tbadk.core.data.ErrorData;
import com.baidu.tbadk.core.util.StringHelper;
import com.baidu.tbadk.core.util.x;
import com.baidu.tbadk.coreExtra.data.AccessState;
import com.baidu.tbadk.coreExtra.data.WriteData;
import com.baidu.tieba.tbadkCore.writeModel.b;
import com.baidu.tieba.tbadkCore.writeModel.c;

import java.io.Serializable;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AlaVcodeModel extends BdBaseModel {
    public static final String THREAD_TYPE_LBS = "7";
    /**
     * The running post task, or null when idle. dealPost uses it to refuse a second start, and
     * both onPostExecute and PostThreadTask.cancel set it back to null.
     */
    private PostThreadTask mTask;
    /**
     * The record being posted. The task reads it on its background thread, and handleRequestFail
     * writes the returned vcode md5 and picture URL into it.
     */
    private WriteData mData;
    /**
     * Handed to each new HTTPWriteService, so the listener receives progress values 95 and 100 for
     * every post.
     */
    private HTTPWriteService.OnUploadListener mOnUploadListener;
    // Network client shared with HTTPWriteService; recreated for each post.
    private static x mNetwork = null;
    /**
     * The older callback style, used only when mNewCallback is null.
     */
    private OnPostWriteCallback mCallback;
    private OnPostWriteNewCallback mNewCallback;
    private Map<String, String> mNetPrarms;
    private final TbPageContext<?> mPageContext;

    public interface OnPostVCode {
        void onPost(String vcode);
    }

    /**
     * Gets the result as a plain message. On success the vcode message and write data arguments
     * are null.
     */
    public interface OnPostWriteCallback {
        void callback(boolean isSucc, String errorString, com.baidu.tbadk.coreExtra.data.x vcodeMsg, WriteData writeData);
    }

    /**
     * Gets the full PostWriteCallBackData and is chosen over OnPostWriteCallback whenever both are
     * set.
     */
    public interface OnPostWriteNewCallback {
        void callback(boolean isSucc, PostWriteCallBackData data, com.baidu.tbadk.coreExtra.data.x vcodeMsg, WriteData writeData);
    }

    /**
     * Each of the three constructors leaves the task, data and callbacks null and keeps the page
     * context it is given.
     */
    public AlaVcodeModel(BaseActivity baseActivity) {
        super(baseActivity.getPageContext());
        this.mTask = null;
        this.mData = null;
        this.mCallback = null;
        this.mNewCallback = null;
        this.mPageContext = baseActivity.getPageContext();
    }

    public AlaVcodeModel(TbPageContext<?> context) {
        super(context);
        this.mTask = null;
        this.mData = null;
        this.mCallback = null;
        this.mNewCallback = null;
        this.mPageContext = context;
    }

    public AlaVcodeModel(BaseFragmentActivity baseActivity) {
        super(baseActivity.getPageContext());
        this.mTask = null;
        this.mData = null;
        this.mCallback = null;
        this.mNewCallback = null;
        this.mPageContext = baseActivity.getPageContext();
    }

    public void setOnPostWriteNewCallback(OnPostWriteNewCallback OnPostWriteCallback) {
        this.mNewCallback = OnPostWriteCallback;
    }

    public void setOnPostWriteCallback(OnPostWriteCallback OnPostWriteCallback) {
        this.mCallback = OnPostWriteCallback;
    }

    public void setOnUploadListener(HTTPWriteService.OnUploadListener listener) {
        this.mOnUploadListener = listener;
    }

    public void setWriteData(WriteData data) {
        this.mData = data;
    }

    public void setParams(Map<String, String> params) {
        this.mNetPrarms = params;
    }

    public WriteData getWriteData() {
        return this.mData;
    }

    /**
     * Returns false and does nothing when no WriteData is set. Otherwise it returns true even
     * while a post is already running, in which case dealPost starts nothing new.
     */
    public boolean startPostWrite() {
        if (this.mData == null) {
            return false;
        }
        dealPost();
        return true;
    }

    /**
     * A task starts only when none is running, so repeated calls during a pending post are ignored
     * until onPostExecute or cancel clears mTask.
     */
    private void dealPost() {
        if (this.mTask == null) {
            this.mTask = new PostThreadTask();
            this.mTask.execute(new Integer[0]);
        }
    }

    /**
     * With no live task, or one already cancelled, this reports a failed post straight to the
     * preferred callback. Otherwise it delegates to the task's cancel, which reports the failure
     * itself.
     */
    private void cancel() {
        if (this.mTask == null || this.mTask.isCancelled()) {
            if (this.mNewCallback != null) {
                this.mNewCallback.callback(false, null, null, null);
                return;
            } else if (this.mCallback != null) {
                this.mCallback.callback(false, null, null, null);
                return;
            } else {
                return;
            }
        }
        this.mTask.cancel();
    }

    /**
     * Always returns false.
     */
    protected boolean LoadData() {
        return false;
    }

    /**
     * Cancels a live task, which also fires the failure callback, and always returns false
     * whatever the state.
     */
    public boolean cancelLoadData() {
        if (!(this.mTask == null || this.mTask.isCancelled())) {
            this.mTask.cancel();
        }
        return false;
    }

    /**
     * Builds and sends a single post request through the static AlaVcodeModel.mNetwork, which must
     * be assigned before postWriteData is called. Results are kept in mErrorData, which
     * getErrorData returns after the call.
     */
    static class HTTPWriteService {
        private static final String KEY_ANONUMOUS = "anonymous";
        public static final String KEY_BARRAGE_TIME = "barrage_time";
        public static final String KEY_CATEGORY_FROM = "fromCategoryId";
        public static final String KEY_CATEGORY_TO = "toCategoryId";
        private static final String KEY_CONTENT = "content";
        public static final String KEY_ECOMM_PRODUCT_ID = "product_id";
        private static final String KEY_FID = "fid";
        private static final String KEY_FLOOR = "quote_id";
        private static final String KEY_FLOOR_NUM = "floor_num";
        private static final String KEY_FNAME = "kw";
        private static final String KEY_IS_AD = "is_ad";
        private static final String KEY_IS_ADDITION = "is_addition";
        public static final String KEY_IS_BARRAGE = "is_barrage";
        private static final String KEY_IS_NOTITLE = "is_ntitle";
        private static final String KEY_LBS = "lbs";
        private static final String KEY_NEW_VCODE = "new_vcode";
        private static final String KEY_REPLYID = "reply_uid";
        private static final String KEY_ST_PARAM = "st_param";
        private static final String KEY_ST_TYPE = "st_type";
        private static final String KEY_THREAD_TYPE = "thread_type";
        private static final String KEY_TID = "tid";
        private static final String KEY_TITLE = "title";
        private static final String KEY_VCODE = "vcode";
        private static final String KEY_VCODE_MD5 = "vcode_md5";
        private static final String KEY_VCODE_TAG = "vcode_tag";
        private static final String KEY_VCODE_TYPE = "vcode_type";
        public static final String THREAD_TYPE_LBS = "7";
        /**
         * Every request sent from postWriteData goes to this one URL, built on
         * TbConfig.SERVER_ADDRESS.
         */
        private static final String URL_UPDATELIVE_TB_POST_VCODE = TbConfig.SERVER_ADDRESS + "ala/live/updateLiveTb";
        private OnUploadListener uploadListener;
        /**
         * Replaced in the constructor, so getErrorData never returns null for a service built
         * here.
         */
        private ErrorData mErrorData = null;
        private boolean isCancelled = false;

        public interface OnUploadListener {
            void onUploadProgress(int progress);
        }

        public HTTPWriteService() {
            this.mErrorData = new ErrorData();
        }

        public void setOnUploadListener(OnUploadListener uploadListener) {
            this.uploadListener = uploadListener;
        }

        /**
         * Returns null for null data without touching the network. Otherwise it adds fields from
         * data to mNetwork, sends the request and returns the raw response text from ahe().
         * Afterwards mErrorData holds either the parsed response or the network error.
         */
        public String postWriteData(WriteData data) {
            if (data == null) {
                return null;
            }
            AlaVcodeModel.mNetwork.ahC().aiB().mIsNeedTbs = true;
            AlaVcodeModel.mNetwork.o(KEY_ANONUMOUS, "1");
            AlaVcodeModel.mNetwork.o(KEY_FID, data.getForumId());
            // The vcode fields are optional: each is sent only when its value is non-empty.
            if (data.getVcode() != null && data.getVcode().length() > 0) {
                AlaVcodeModel.mNetwork.o(KEY_VCODE, data.getVcode());
            }
            if (!StringUtils.isNull(data.getVcodeMD5())) {
                AlaVcodeModel.mNetwork.o(KEY_VCODE_MD5, data.getVcodeMD5());
            }
            if (!StringUtils.isNull(data.getVcodeType())) {
                AlaVcodeModel.mNetwork.o(KEY_VCODE_TYPE, data.getVcodeType());
            }
            // vcode_tag is sent only while the crash count is below 3, so counts 0, 1 and 2 add it
            // and 3 does not.
            if (TbadkCoreApplication.getInst().getNewVcodeWebviewCrashCount() < 3) {
                AlaVcodeModel.mNetwork.o(KEY_VCODE_TAG, "12");
            }
            // The value from a.hO().X(false) may be null. It is only used once the lbs check below
            // also passes.
            Address address = a.hO().X(false);
            AlaVcodeModel.mNetwork.o(KEY_NEW_VCODE, "1");
            AlaVcodeModel.mNetwork.o(KEY_CONTENT, null);
            AlaVcodeModel.mNetwork.o(KEY_REPLYID, data.getReplyId());
            AlaVcodeModel.mNetwork.setUrl(URL_UPDATELIVE_TB_POST_VCODE);
            AlaVcodeModel.mNetwork.o(KEY_FNAME, data.getForumName());
            AlaVcodeModel.mNetwork.o("title", data.getTitle());
            AlaVcodeModel.mNetwork.o(KEY_IS_NOTITLE, data.isNoTitle() ? "1" : "0");
            if (data.isNoTitle()) {
                AlaVcodeModel.mNetwork.o(KEY_ST_TYPE, "notitle");
            }
            // lbs needs three things: an address, location switched on, and a forum that is not
            // the position page forum.
            if (address != null && TbadkCoreApplication.getInst().getIsLocationOn() && !TbConfig.getPositionPagerId().equals(data.getForumId())) {
                // Sent as latitude and longitude joined by a comma with no space, for example
                // 39.9,116.4.
                AlaVcodeModel.mNetwork.o(KEY_LBS, String.valueOf(address.getLatitude()) + "," + String.valueOf(address.getLongitude()));
            }
            c.a(AlaVcodeModel.mNetwork, data);
            // Negative category ids are left out, and ids of 0 or more are sent as decimal
            // strings. For example, -1 adds nothing and 5 sends "5".
            if (data.getCategoryFrom() >= 0) {
                AlaVcodeModel.mNetwork.o("fromCategoryId", String.valueOf(data.getCategoryFrom()));
            }
            if (data.getCategoryTo() >= 0) {
                AlaVcodeModel.mNetwork.o("toCategoryId", String.valueOf(data.getCategoryTo()));
            }
            // The raw response is read first, then progress 95 is reported. Progress 100 is
            // reported only after the error data is settled.
            String retData = AlaVcodeModel.mNetwork.ahe();
            notifyUploadProgress(95);
            // On a successful request the error code and message come from the response JSON.
            // Otherwise they come from the client: ahG() when ahF() is true, ahH() when it is
            // false.
            if (AlaVcodeModel.mNetwork.ahC().aiC().isRequestSuccess()) {
                this.mErrorData.parserJson(retData);
            } else {
                this.mErrorData.setError_code(AlaVcodeModel.mNetwork.ahF() ? AlaVcodeModel.mNetwork.ahG() : AlaVcodeModel.mNetwork.ahH());
                this.mErrorData.setError_msg(AlaVcodeModel.mNetwork.getErrorString());
            }
            // For a nonzero code, the message is replaced by one resource string when no network
            // is available. Failing that, a second resource string is used when the post has
            // images and the content check passes. Otherwise the message set above is kept.
            if (this.mErrorData.error_code != 0 && !NetworkUtils.isNetworkAvailable()) {
                this.mErrorData.setError_msg(TbadkCoreApplication.getInst().getApp().getString(2131232641));
            } else if (this.mErrorData.error_code != 0 && data.isHasImages() && StringHelper.isEmpty(data.getContent() + ((String) null))) {
                this.mErrorData.setError_msg(TbadkCoreApplication.getInst().getApp().getString(2131232282));
            }
            notifyUploadProgress(100);
            return retData;
        }

        /**
         * Does nothing when no listener is set.
         */
        private void notifyUploadProgress(int progress) {
            if (this.uploadListener != null) {
                this.uploadListener.onUploadProgress(progress);
            }
        }

        /**
         * These accessors read whatever client mNetwork holds at the time of the call. With no
         * client they return false, -1 or null.
         */
        public boolean isRequestSuccess() {
            if (AlaVcodeModel.mNetwork == null) {
                return false;
            }
            return AlaVcodeModel.mNetwork.ahC().aiC().isRequestSuccess();
        }

        public int getNetworkErrorCode() {
            if (AlaVcodeModel.mNetwork == null) {
                return -1;
            }
            return AlaVcodeModel.mNetwork.ahG();
        }

        public String getNetworkErrorString() {
            if (AlaVcodeModel.mNetwork == null) {
                return null;
            }
            return AlaVcodeModel.mNetwork.getErrorString();
        }

        /**
         * Marks this service cancelled and calls ia() on the client mNetwork currently holds.
         */
        public void cancel() {
            this.isCancelled = true;
            if (AlaVcodeModel.mNetwork != null) {
                AlaVcodeModel.mNetwork.ia();
            }
        }

        public ErrorData getErrorData() {
            return this.mErrorData;
        }

        public static class TailTypeList {
            public static int TYPE_BAOBAO = 1;
        }
    }

    /**
     * Serializable payload for OnPostWriteNewCallback. It carries the code and messages copied
     * from the task result, plus thread and post ids on success or an AccessState for an access
     * failure.
     */
    public static class PostWriteCallBackData implements Serializable {
        public static final int ERROR_ANTI_USER = 340016;
        public static final int ERROR_DISABLE_AT = 230278;
        public static final int ERROR_DISABLE_REPLY = 230277;
        public static final int ERROR_LEVEL_UNDER_THREE = 1990032;
        /**
         * Fixed so that serialized instances stay readable while their fields remain compatible.
         */
        private static final long serialVersionUID = 3542955843976043534L;
        private int errorCode;
        private String errorString;
        private String preMsg = null;
        private String colorMsg = null;
        private String threadId = null;
        private String postId = null;
        private AccessState accessState = null;

        public PostWriteCallBackData() {
        }

        /**
         * Thread id, post id and access state stay null unless set afterwards.
         */
        public PostWriteCallBackData(int errorCode, String errorString, String preMsg, String colorMsg) {
            this.errorCode = errorCode;
            this.errorString = errorString;
            this.preMsg = preMsg;
            this.colorMsg = colorMsg;
        }

        public int getErrorCode() {
            return this.errorCode;
        }

        public void setErrorCode(int errorCode) {
            this.errorCode = errorCode;
        }

        public String getErrorString() {
            return this.errorString;
        }

        public void setErrorString(String errorString) {
            this.errorString = errorString;
        }

        public String getPreMsg() {
            return this.preMsg;
        }

        public void setPreMsg(String preMsg) {
            this.preMsg = preMsg;
        }

        public String getColorMsg() {
            return this.colorMsg;
        }

        public void setColorMsg(String colorMsg) {
            this.colorMsg = colorMsg;
        }

        public String getThreadId() {
            return this.threadId;
        }

        public void setThreadId(String threadId) {
            this.threadId = threadId;
        }

        public String getPostId() {
            return this.postId;
        }

        public void setPostId(String postId) {
            this.postId = postId;
        }

        public AccessState getAccessState() {
            return this.accessState;
        }

        public void setAccessState(AccessState accessState) {
            this.accessState = accessState;
        }
    }

    /**
     * Runs the post off the main thread and delivers the outcome in onPostExecute. Its isCanceled
     * flag stops a request that has not started and suppresses the result callbacks.
     */
    private class PostThreadTask extends BdAsyncTask<Integer, Integer, b> {
        private HTTPWriteService mHttpWriteService = null;
        private String mRetData = null;
        private boolean isCanceled = false;

        public PostThreadTask() {
            setPriority(3);
        }

        /**
         * Returns null when cancelled before starting. A failed request or null response gives
         * code -17 with a resource message when no error message is known, and otherwise the
         * ErrorData code and message. A successful request takes the ErrorData code, and an empty
         * message is replaced by a resource string.
         */
        @Override
        protected b doInBackground(Integer... params) {
            b result;
            if (this.isCanceled) {
                return null;
            }
            // A fresh client is stored in the static field before the service is built, because
            // HTTPWriteService reads AlaVcodeModel.mNetwork directly rather than receiving it.
            // Each post therefore replaces the client of the previous one, so posts hold the class
            // lock until their request and success check are done.
            boolean requestSuccess;
            synchronized (AlaVcodeModel.class) {
                AlaVcodeModel.mNetwork = new x();
                this.mHttpWriteService = new HTTPWriteService();
                this.mHttpWriteService.setOnUploadListener(AlaVcodeModel.this.mOnUploadListener);
                this.mRetData = this.mHttpWriteService.postWriteData(AlaVcodeModel.this.mData);
                requestSuccess = this.mHttpWriteService.isRequestSuccess();
            }
            // Read after the lock is released. This is consistent because each task builds its own
            // service, and with it its own mErrorData.
            ErrorData error = this.mHttpWriteService.getErrorData();
            String threadId = null;
            String pid = null;
            String colorMsg = null;
            String preMsg = null;
            String msg = null;
            if (!requestSuccess || this.mRetData == null) {
                if (error == null || StringUtils.isNull(error.getError_msg())) {
                    result = new b(-17, TbadkCoreApplication.getInst().getApp().getString(2131232641), null);
                } else {
                    result = new b(error.getError_code(), error.getError_msg(), null);
                }
            } else {
                String errorMsg = error.getError_msg();
                if (StringHelper.isEmpty(errorMsg)) {
                    errorMsg = TbadkCoreApplication.getInst().getApp().getString(2131233553);
                }
                result = new b(error.getError_code(), errorMsg, null);
                // Temporary uploaded images are deleted only when the request succeeded and the
                // result has no error, so a failed post keeps them.
                if (!(AlaVcodeModel.this.mData == null || !AlaVcodeModel.this.mData.isHasImages() || result.hasError())) {
                    AlaVcodeModel.this.mData.deleteUploadedTempImages();
                }
            }
            // Only error-free results get ids and messages from the response. optString turns
            // missing keys into empty strings, and a JSON parse failure leaves every value null.
            if (!result.hasError()) {
                if (this.mRetData != null) {
                    try {
                        JSONObject jsonWriteResponse = new JSONObject(this.mRetData);
                        msg = jsonWriteResponse.optString("msg");
                        preMsg = jsonWriteResponse.optString("pre_msg");
                        colorMsg = jsonWriteResponse.optString("color_msg");
                        threadId = jsonWriteResponse.optString(HTTPWriteService.KEY_TID);
                        pid = jsonWriteResponse.optString("pid");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // When StringUtils.isNull reports msg as null, a resource string is used as the
                // message instead.
                result.setErrorString(StringUtils.isNull(msg) ? TbadkCoreApplication.getInst().getString(2131233553) : msg);
                result.setPreMsg(preMsg);
                result.setColorMsg(colorMsg);
                result.setThreadId(threadId);
                result.setPostId(pid);
            }
            return result;
        }

        /**
         * mTask is cleared first, so a new post can start from inside a callback. Nonzero codes
         * are logged with the message and ids before the cancel check, so cancelled posts are
         * logged too. Callbacks are skipped when the task is cancelled or the result is null.
         * Errors go to handleRequestFail, and success goes to the preferred callback followed by a
         * broadcast of message id 2001375.
         */
        @Override
        protected void onPostExecute(b result) {
            super.onPostExecute(result);
            AlaVcodeModel.this.mTask = null;
            if (result != null && result.getErrorCode() != 0) {
                com.baidu.tbadk.core.d.a.a("write", 0L, 0, "write_result", result.getErrorCode(), result.getErrorString(), new Object[]{"tid", result.getThreadId(), "pid", result.getPostId()});
            }
            if (!this.isCanceled && result != null) {
                if (result.hasError()) {
                    handleRequestFail(result);
                    return;
                }
                if (AlaVcodeModel.this.mNewCallback != null) {
                    PostWriteCallBackData writeCallBackData = new PostWriteCallBackData(result.getErrorCode(), result.getErrorString(), result.getPreMsg(), result.getColorMsg());
                    writeCallBackData.setThreadId(result.getThreadId());
                    writeCallBackData.setPostId(result.getPostId());
                    // On success the vcode message is still parsed from the same raw response and
                    // passed along.
                    com.baidu.tbadk.coreExtra.data.x vcodeMsg = new com.baidu.tbadk.coreExtra.data.x();
                    vcodeMsg.parserJson(this.mRetData);
                    AlaVcodeModel.this.mNewCallback.callback(true, writeCallBackData, vcodeMsg, AlaVcodeModel.this.mData);
                } else if (AlaVcodeModel.this.mCallback != null) {
                    // The older callback gets only the message; its vcode and write data arguments
                    // are null.
                    AlaVcodeModel.this.mCallback.callback(true, result.getErrorString(), null, null);
                }
                MessageManager.getInstance().dispatchResponsedMessage(new CustomResponsedMessage<>(2001375, true));
            }
        }

        /**
         * The steps run in order. The flag is set first so a later onPostExecute skips its
         * callbacks. Then the request is stopped, one failure callback fires, and mTask is cleared
         * so startPostWrite can run again.
         */
        @Override // com.baidu.adp.lib.asyncTask.BdAsyncTask
        public void cancel() {
            this.isCanceled = true;
            // Still null when cancel runs before doInBackground has built the service.
            if (this.mHttpWriteService != null) {
                this.mHttpWriteService.cancel();
            }
            if (AlaVcodeModel.this.mNewCallback != null) {
                AlaVcodeModel.this.mNewCallback.callback(false, null, null, null);
            } else if (AlaVcodeModel.this.mCallback != null) {
                AlaVcodeModel.this.mCallback.callback(false, null, null, null);
            }
            super.cancel(true);
            AlaVcodeModel.this.mTask = null;
        }

        /**
         * Picks a reply by failure kind. When cnG() is true and the response has a vcode picture
         * URL, the md5 and URL are saved into mData and the vcode message goes to the callback.
         * When cnJ() is true, an AccessState parsed from the response is attached. Other failures
         * pass only the code and message. When cnG() is true but the URL is missing or mData is
         * null, no callback is made.
         */
        private void handleRequestFail(b writeResponseMsg) {
            if (writeResponseMsg.cnG()) {
                com.baidu.tbadk.coreExtra.data.x vcodeMsg = new com.baidu.tbadk.coreExtra.data.x();
                vcodeMsg.parserJson(this.mRetData);
                if (vcodeMsg.getVcode_pic_url() != null && AlaVcodeModel.this.mData != null) {
                    AlaVcodeModel.this.mData.setVcodeMD5(vcodeMsg.getVcode_md5());
                    AlaVcodeModel.this.mData.setVcodeUrl(vcodeMsg.getVcode_pic_url());
                    if (AlaVcodeModel.this.mNewCallback != null) {
                        PostWriteCallBackData writeCallBackData = new PostWriteCallBackData(writeResponseMsg.getErrorCode(), writeResponseMsg.getErrorString(), null, null);
                        AlaVcodeModel.this.mNewCallback.callback(false, writeCallBackData, vcodeMsg, AlaVcodeModel.this.mData);
                    } else if (AlaVcodeModel.this.mCallback != null) {
                        AlaVcodeModel.this.mCallback.callback(false, writeResponseMsg.getErrorString(), vcodeMsg, AlaVcodeModel.this.mData);
                    }
                }
            } else if (writeResponseMsg.cnJ()) {
                AccessState as = new AccessState();
                as.parserJson(this.mRetData);
                if (AlaVcodeModel.this.mNewCallback != null) {
                    PostWriteCallBackData writeCallBackData = new PostWriteCallBackData(writeResponseMsg.getErrorCode(), writeResponseMsg.getErrorString(), null, null);
                    writeCallBackData.setAccessState(as);
                    AlaVcodeModel.this.mNewCallback.callback(false, writeCallBackData, null, AlaVcodeModel.this.mData);
                } else if (AlaVcodeModel.this.mCallback != null) {
                    AlaVcodeModel.this.mCallback.callback(false, writeResponseMsg.getErrorString(), null, AlaVcodeModel.this.mData);
                }
            } else if (AlaVcodeModel.this.mNewCallback != null) {
                PostWriteCallBackData writeCallBackData = new PostWriteCallBackData(writeResponseMsg.getErrorCode(), writeResponseMsg.getErrorString(), null, null);
                AlaVcodeModel.this.mNewCallback.callback(false, writeCallBackData, null, null);
            } else if (AlaVcodeModel.this.mCallback != null) {
                AlaVcodeModel.this.mCallback.callback(false, writeResponseMsg.getErrorString(), null, null);
            }
        }
    }
}
