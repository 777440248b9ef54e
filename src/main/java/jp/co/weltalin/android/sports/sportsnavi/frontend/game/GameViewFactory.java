/*
 * Contract for building a base view and a detail view from one AdContent; the shown
 * implementations return null for content they don't handle.
 */
package jp.co.weltalin.android.sports.sportsnavi.frontend.game;

import android.view.LayoutInflater;
import android.view.View;

import app.ad.AdContent;

public interface GameViewFactory {
    View createBaseView(AdContent adContent, LayoutInflater inflater);
    View createDetailView(AdContent adContent, LayoutInflater inflater);
}
