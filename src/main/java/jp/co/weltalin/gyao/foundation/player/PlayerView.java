/*
 * Hosts a player's view inside a container given to attach(), swapping it each time setPlayer()
 * pushes a new player, and overlays a black shade whose alpha is animated by fadeIn() and
 * fadeOut(). attach() must run before the other public methods, because it stores the container
 * and listener, subscribes to playerSubject and creates the shade. Each player sent through
 * playerSubject first empties the container, is then added centred, and is finally reported to the
 * listener. release() empties the container and releases the listener.
 */
package jp.co.weltalin.gyao.foundation.player;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import io.reactivex.j0.a;
import io.reactivex.m;
import io.reactivex.o;

import jp.co.weltalin.gyao.foundation.Optional;

public class PlayerView extends RelativeLayout {
    /**
     * setPlayer() feeds this; the subscription made in bindPlayer() consumes it.
     */
    protected a<Player> playerSubject = a.d();

    /**
     * Stays empty if attach() gets a null listener, so the attach and release callbacks are then
     * skipped.
     */
    private Optional<PlayerListener> playerHolder = Optional.empty();
    private final io.reactivex.b0.a disposables = new io.reactivex.b0.a();

    private ViewGroup container;
    /**
     * Full-size black overlay created by addShade(); its alpha is the only property the fades
     * animate.
     */
    private View shade;

    public PlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private m<Animator> fadeAnimation(final boolean show, final long duration) {
        return m.create(emitter -> runFade(show, duration, emitter));
    }

    /**
     * clearContainer runs in doOnNext ahead of attachPlayer in subscribe, so the previous player's
     * view is removed before the new one is added.
     */
    private void bindPlayer() {
        disposables.b(
                playerSubject.doOnNext(this::clearContainer)
                        .subscribe(this::attachPlayer)
        );
    }

    private void addShade() {
        shade = new View(getContext());

        shade.setBackgroundColor(0xFF000000);
        // Starts transparent, so adding the shade changes nothing on screen until a fade runs.
        shade.setAlpha(0f);

        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addView(shade, params);
    }

    private void runFade(final boolean show, final long duration, final o emitter) throws Exception {
        // The start alpha is set on every call, so a fade begins from the full opposite value even
        // if an earlier fade stopped part-way: show=true goes 1 to 0, show=false goes 0 to 1.
        shade.setAlpha(show ? 1f : 0f);
        shade.animate()
                .alpha(show ? 0f : 1f)
                .setDuration(duration)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        emitter.onComplete();
                        // This runs after completion is signalled, so the shade keeps the alpha
                        // that the fade ended on.
                        shade.setAlpha(show ? 0f : 1f);
                    }
                });
    }

    private void clearContainer(Player player) throws Exception {
        container.removeAllViews();
    }

    private void attachPlayer(Player player) throws Exception {
        // Full height and natural width, centred both ways inside the container.
        final LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.addRule(CENTER_IN_PARENT);

        container.addView(player.getView(), params);
        // The listener hears about the player only after its view is in the container.
        playerHolder.ifPresent(listener -> listener.onPlayerAttached(player));
    }

    public m<Animator> fadeIn(final long duration) {
        return fadeAnimation(true, duration);
    }

    public m<Animator> fadeOut(final long duration) {
        return fadeAnimation(false, duration);
    }

    public void attach(ViewGroup container, PlayerListener listener) {
        this.container = container;
        // A null listener keeps whatever listener an earlier attach() set.
        if (listener != null) {
            playerHolder = Optional.of(listener);
        }
        // The shade is added after the subscription exists, and as a later child of this
        // RelativeLayout it draws above the earlier children.
        bindPlayer();
        addShade();
    }

    public void release() {
        container.removeAllViews();
        playerHolder.ifPresent(PlayerListener::release);
        disposables.d();
    }

    public void setPlayer(final Player player) {
        // Null players are dropped here, so the subscription never receives null.
        if (player == null) {
            return;
        }
        playerSubject.onNext(player);
    }
}
