package de.belvetix.spieletipps.presentation.common.view.custom.fullscreen;

import android.content.res.Configuration;
import android.graphics.Point;
import android.media.MediaPlayer;
import android.view.Gravity;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import de.belvetix.spieletipps.presentation.common.utils.AppUtils;
import de.belvetix.spieletipps.presentation.callbacks.FullscreenListener;

/**
 * Moves a page's fullscreen video into fullscreenContainer and hides contentView until the video
 * is closed or ends.
 */
public class FullscreenVideoClient extends WebChromeClient implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {

    public interface VisibilityListener {

        void onVisibilityChanged(boolean fullscreen);
    }



    private FrameLayout customView;

    private VisibilityListener visibilityListener;

    private CustomViewCallback customViewCallback;

    private boolean customViewShown;

    private View contentView;

    private View loadingView;

    private WebView webView;

    private ViewGroup fullscreenContainer;

    private FullscreenListener fullscreenListener;


    private static final String JAVASCRIPT = "javascript:"; // Prefix of a script.

    // Script: function handler to notify video end.
    private static final String FUNCTION_VIDEO_END = "function _ytrp_html5_video_ended() {";

    // Script: notifies the web view's JavaScript interface that the video ended.
    private static final String NOTIFY_VIDEO_END_TO_ACTIVITY =
            "_VideoEnabledWebView.notifyVideoEnd();";


    // Script: complete end handler that notifies the video end.
    private static final String FUNCTION_VIDEO_END_NOTIFY = FUNCTION_VIDEO_END
            + NOTIFY_VIDEO_END_TO_ACTIVITY + "}";


    /**
     * The page keeps the last video it hooked, so running the script again on the same element
     * adds no second 'ended' listener.
     */
    private static final String VARIABLE_VIDEO_LAST = "_ytrp_html5_video_last";
    private static final String VARIABLE_VIDEO = "_ytrp_html5_video";
    //Scripts
    private static final String INSTALL_VIDEO_END_LISTENER =
            JAVASCRIPT
                    + "var " + VARIABLE_VIDEO_LAST + ";"
                    + "var " + VARIABLE_VIDEO + " = document.getElementsByTagName('video')[0];"
                    + "if (_ytrp_html5_video != undefined && _ytrp_html5_video != _ytrp_html5_video_last) {"
                    + "_ytrp_html5_video_last = _ytrp_html5_video;"
                    + FUNCTION_VIDEO_END_NOTIFY
                    + "_ytrp_html5_video.addEventListener('ended', _ytrp_html5_video_ended);"
                    + "}";



    /**
     * Creates a full-screen video helper that coordinates between the two given containers.
     *
     * @param contentView is the view that is hidden while a video is shown in full screen.
     * @param fullscreenContainer where the video will be showed.
     * @param loadingView (optional) is the view to show while the video is being prepared.
     * @param webView is the WebView that is playing the video.
     *
     */
    public FullscreenVideoClient(View contentView, ViewGroup fullscreenContainer,
                                 View loadingView, WebView webView) {

        this.contentView = contentView;
        this.fullscreenContainer = fullscreenContainer;
        this.loadingView = loadingView;
        this.webView = webView;

        // Starting hidden makes onHideCustomView a no-op until a view has been shown.
        customViewShown = false;
    }



    /**
     * If video is loading or buffering, the loadingView is made visible and returned.
     *
     * @see WebChromeClient#getVideoLoadingProgressView()
     *
     * @return the default view if loadingView is null, otherwise the visible loadingView.
     */
    @Override
    public View getVideoLoadingProgressView() {

        if ((loadingView != null)) {

            loadingView.setVisibility(View.VISIBLE);
            return loadingView;

        } else {
            return super.getVideoLoadingProgressView();
        }
    }


    /**
     * Video finished playing, hide the video player/ fullscreen overlay
     */

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        onHideCustomView();
    }


    /**
     * Hide the fullscreen container and return to the contentView.
     */


    @Override
    public void onHideCustomView() {

        // The flag makes repeated hide calls harmless, for example onCompletion followed by the
        // web view closing the video.
        if (customViewShown) {

            if (fullscreenListener != null) {

                fullscreenListener.onExitFullscreen();
            }

            // Hide the fullscreen container.
            fullscreenContainer.setVisibility(View.INVISIBLE);
            fullscreenContainer.removeView(customView);

            contentView.setVisibility(View.VISIBLE);

            if (customViewCallback != null && !customViewCallback.getClass().getName().contains(".chromium.")) {
                customViewCallback.onCustomViewHidden();
            }

            // Clearing these lets the next onShowCustomView start from a clean state.
            customViewShown = false;
            customView = null;
            customViewCallback = null;


            if (null != visibilityListener) {
                visibilityListener.onVisibilityChanged(false);
            }
        }
    }

    /**
     * Called when the video is ready to be displayed.
     */
    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {

        if (loadingView != null) {

            loadingView.setVisibility(View.GONE);
        }
    }


    @Override
    public void onShowCustomView(View view, int requestedOrientation,  CustomViewCallback callback) {
        // The requested orientation is ignored; both overloads behave the same.
        onShowCustomView(view, callback);
    }


    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        // Not handled here; the completion listener is called next.
        return false;
    }


    /**
     *
     * Show a custom view above the normal content.
     */

    @Override
    public void onShowCustomView(View view,CustomViewCallback callback) {

        // Views that are not a FrameLayout are ignored, and their callback is never stored or
        // invoked.
        if (view instanceof FrameLayout) {

            if (fullscreenListener != null) {

                fullscreenListener.onEnterFullscreen();
            }

            FrameLayout frameLayout = (FrameLayout) view;
            View focusedChild = frameLayout.getFocusedChild();

            // Save video related variables.

            customViewShown = true;

            customView = (FrameLayout) view;
            customViewCallback = callback;

            contentView.setVisibility(View.INVISIBLE);


            // Configure frame layout.

            Point ps = AppUtils.getScreenSize(contentView.getContext());
            FrameLayout.LayoutParams params;

            // In portrait the screen size is passed swapped: for ps = (1080, 1920) the view gets
            // width 1920 and height 1080.
            if (contentView.getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {

                params = new FrameLayout.LayoutParams(ps.y, ps.x);

            } else { // ORIENTATION_LANDSCAPE

                params = new FrameLayout.LayoutParams(ps.x, ps.y);
            }

            // Pins the video to the bottom of the container when the sizes differ.
            params.gravity = Gravity.BOTTOM;
            customView.setLayoutParams(params);



            // LayoutParams for RelativeLayout here.
            if (contentView.getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {

                RelativeLayout.LayoutParams relatLayout = new RelativeLayout.LayoutParams(
                        ps.x, ps.y);

                // The container is only resized in landscape; in portrait its existing layout
                // params stay as they were.
                fullscreenContainer.setLayoutParams(relatLayout);
                fullscreenContainer.requestLayout();
            }

            // Add custom view to the fullscreen container.
            fullscreenContainer.addView(customView);

            // Show the fullscreen container.
            fullscreenContainer.setVisibility(View.VISIBLE);




            // Video as view.
            if (focusedChild instanceof VideoView) {

                // MediaController built in.
                VideoView videoView = (VideoView) focusedChild;

                // These listeners let onPrepared hide the loading view and onCompletion leave
                // fullscreen.
                videoView.setOnPreparedListener(this);
                videoView.setOnCompletionListener(this);
                videoView.setOnErrorListener(this);
            }


            // Video as surface view.
            else {

                // Without JavaScript or a SurfaceView there is no end detection, so fullscreen is
                // left only by the web view calling onHideCustomView.
                if (webView != null && webView.getSettings().getJavaScriptEnabled() && focusedChild instanceof SurfaceView) {

                    // Run javascript code that detects the video end.
                    webView.loadUrl(INSTALL_VIDEO_END_LISTENER);
                }
            }

            // Notify the visibility listener.
            if (null != visibilityListener) {

                visibilityListener.onVisibilityChanged(true);
            }
        }
    }

}
