package com.arellomobile.mvp;

import bodyshape.breast.slim.editor.bodyeditor.fagments.GalleryImagesFragment;
import bodyshape.editor.CropPresenter;
import bodyshape.editor.CropViewState;
import bodyshape.editor.GalleryImagesBinder;

import java.util.Collections;
import java.util.List;

/**
 * The table moxy-compiler would generate: the view state of each presenter that has one and the
 * presenter binders of each view class. Moxy's MvpPresenter and MvpProcessor look it up by name.
 */
public final class MoxyReflector {

    public static Object getViewState(Class<?> presenterClass) {
        if (presenterClass == CropPresenter.class) {
            return new CropViewState();
        }
        return null;
    }

    public static List<Object> getPresenterBinders(Class<?> delegated) {
        if (delegated == GalleryImagesFragment.class) {
            return Collections.singletonList(new GalleryImagesBinder());
        }
        return null;
    }

    public static Object getStrategy(Class<?> strategyClass) {
        try {
            return strategyClass.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
