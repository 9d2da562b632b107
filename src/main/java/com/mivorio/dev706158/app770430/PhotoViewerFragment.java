/*
 * Fragment for one pager page, built by newInstance with everything in its arguments except the
 * ImageLoader. onCreateView fills the texts, applies the stored caption state without animation,
 * registers the photo for the activity's context menu and starts the image load. showCaption
 * updates both the arguments and the panel, so the state survives recreation and can be set before
 * the view exists.
 */
package com.mivorio.dev706158.app770430;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * One page of the detail pager: the photo, with its title and caption over it.
 */
public class PhotoViewerFragment extends Fragment {
    private static final String PATH = "path";
    private static final String TITLE = "title";
    private static final String CAPTION = "caption";
    private static final String CAPTION_VISIBLE = "captionVisible";

    private ImageLoader imageLoader;
    private View captionPanel;

    /**
     * The loader is a plain field rather than an argument, so it is lost when the system recreates
     * the fragment.
     */
    static PhotoViewerFragment newInstance(String path, String title, String caption, boolean captionVisible, ImageLoader imageLoader) {
        PhotoViewerFragment fragment = new PhotoViewerFragment();
        Bundle args = new Bundle();
        args.putString(PATH, path);
        args.putString(TITLE, title);
        args.putString(CAPTION, caption);
        args.putBoolean(CAPTION_VISIBLE, captionVisible);
        fragment.setArguments(args);
        fragment.imageLoader = imageLoader;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        View view = inflater.inflate(R.layout.photo_viewer, container, false);
        ((TextView) view.findViewById(R.id.title)).setText(args.getString(TITLE));
        ((TextView) view.findViewById(R.id.caption)).setText(args.getString(CAPTION));
        // Assigned before showCaption so that the stored state reaches this view.
        captionPanel = view.findViewById(R.id.caption_panel);
        showCaption(args.getBoolean(CAPTION_VISIBLE), false);

        ImageView photo = view.findViewById(R.id.photo);
        getActivity().registerForContextMenu(photo);
        // A page restored by the pager after recreation was not handed a loader.
        if (imageLoader == null) {
            imageLoader = ImageLoader.create(getActivity());
        }
        String path = args.getString(PATH);
        // The tag names the requested path; AsyncImageView writes the bitmap only while the tag
        // still matches.
        photo.setTag(path);
        BitmapDrawable drawable = imageLoader.load(path, new AsyncImageView(photo, path));
        // A non-null result is a cache hit, served at once and with no callback, so the tag is
        // cleared here instead.
        if (drawable != null) {
            photo.setImageDrawable(drawable);
            photo.setTag(null);
        }
        return view;
    }

    /**
     * Shows or hides the title and caption, fading when animate is set. The state is kept in the
     * arguments, so a page restored later shows it too.
     */
    void showCaption(boolean visible, boolean animate) {
        getArguments().putBoolean(CAPTION_VISIBLE, visible);
        if (captionPanel != null) {
            // INVISIBLE keeps the panel's space, so hiding it does not move the photo.
            captionPanel.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
            if (animate) {
                // Posted, so the fade starts on a later main-loop turn rather than inside this
                // call.
                captionPanel.post(new AnimationStarter(captionPanel, AnimationUtils.loadAnimation(getActivity(),
                        visible ? android.R.anim.fade_in : android.R.anim.fade_out)));
            }
        }
    }
}
