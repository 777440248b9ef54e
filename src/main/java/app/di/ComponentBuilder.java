/*
 * Builder with one call, build, that produces a SubComponent without any setup.
 */
package app.di;

import app.di.component.SubComponent;

/**
 * DIコンポーネントのビルダー
 */
public interface ComponentBuilder {
    SubComponent build();
}
