/*
 * Holds the data for playing one video: its id, URL, title and images, ad set and ad space,
 * measurement data, Brightcove and VideoMarket data, and playback limits. The two short
 * constructors delegate to the full one. They fill in null for the ad set, measurement and
 * Brightcove data, and empty strings for ad space, service and guid. They also set false for both
 * flags, no bitrate cap, and the default buffering watermark. Lombok derives equals, hashCode and
 * toString from the instance fields.
 */
package jp.co.weltalin.gyao.foundation.value;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import videomarket.model.VideoMarketMovieInfo;

import java.util.List;

import jp.co.weltalin.gyao.foundation.player.BrightcoveVideo;

import lombok.EqualsAndHashCode;
import lombok.ToString;

@EqualsAndHashCode
@ToString
public final class Media {
  /**
   * Equals Integer.MAX_VALUE, so no real bitrate value exceeds this cap.
   */
  public static final int BITRATE_NO_LIMIT = Integer.MAX_VALUE;
  /**
   * 30 * 1000 milliseconds, that is 30 seconds.
   */
  public static final int DEFAULT_BUFFERING_WATERMARK_MILLIS = 30 * 1000;

  @NonNull
  private final String id;

  @NonNull
  public final String url;

  @Nullable
  private final String title;

  @NonNull
  private final List<Image> imageList;

  @Nullable
  private final String seekImageUrl;

  @Nullable
  public final BrightcoveVideo brightcoveVideo;

  /**
   * This is the only instance field that is not final, so it can be reassigned after construction.
   * Doing so changes equals and hashCode, which breaks lookups if the Media already sits in a
   * hash-based collection.
   */
  @Nullable
  public VideoMarketMovieInfo videoMarketMovieInfo;

  @Nullable
  private final AdSet adSet;

  @Nullable
  private final String adSpaceId;

  @Nullable
  private final VrMeasurement vrMeasurement;

  @Nullable
  private final String serviceId;

  @Nullable
  private final String guid;

  private final boolean concurrencyLimitRequired;

  private final boolean externalPlaybackPermission;

  public final int maxBitrate;

  public final int bufferingWatermarkMillis;

  private final boolean skipPreRoll;

  /**
   * Parameter order differs from field order, since adSet, vrMeasurement and adSpaceId come in
   * that sequence. Several neighbouring parameters are Strings or booleans, so swapped arguments
   * still compile.
   */
  public Media(@NonNull String id,
               @NonNull String url,
               @Nullable String title,
               @NonNull List<Image> imageList,
               @Nullable String seekImageUrl,
               boolean externalPlaybackPermission,
               @Nullable AdSet adSet,
               @Nullable VrMeasurement vrMeasurement,
               @Nullable String adSpaceId,
               @Nullable BrightcoveVideo brightcoveVideo,
               @Nullable VideoMarketMovieInfo videoMarketMovieInfo,
               @Nullable String serviceId,
               boolean concurrencyLimitRequired,
               @Nullable String guid,
               int maxBitrate,
               int bufferingWatermarkMillis,
               boolean skipPreRoll) {
    this.id = id;
    this.url = url;
    this.title = title;
    this.imageList = imageList;
    this.seekImageUrl = seekImageUrl;
    this.externalPlaybackPermission = externalPlaybackPermission;
    this.adSet = adSet;
    this.adSpaceId = adSpaceId;
    this.vrMeasurement = vrMeasurement;
    this.brightcoveVideo = brightcoveVideo;
    this.videoMarketMovieInfo = videoMarketMovieInfo;
    this.serviceId = serviceId;
    this.concurrencyLimitRequired = concurrencyLimitRequired;
    this.guid = guid;
    this.maxBitrate = maxBitrate;
    this.bufferingWatermarkMillis = bufferingWatermarkMillis;
    this.skipPreRoll = skipPreRoll;
  }

  public Media(@NonNull String id,
               @NonNull String url,
               @Nullable String title,
               @NonNull List<Image> imageList,
               boolean externalPlaybackPermission) {
    // The empty string in ninth position is adSpaceId. serviceId and guid are also set to empty
    // strings, not null.
    this(id, url, title, imageList, null, externalPlaybackPermission, null, null, "",
      null, null, "", false, "", BITRATE_NO_LIMIT, DEFAULT_BUFFERING_WATERMARK_MILLIS, false);
  }

  public Media(@NonNull String id,
               @NonNull String url,
               @Nullable String title,
               @NonNull List<Image> imageList,
               @Nullable String seekImageUrl,
               boolean externalPlaybackPermission,
               @Nullable VideoMarketMovieInfo videoMarketMovieInfo) {
    // Uses the same defaults as the five-argument constructor, but keeps the given seek image URL
    // and VideoMarket data.
    this(id, url, title, imageList, seekImageUrl, externalPlaybackPermission, null, null, "",
      null, videoMarketMovieInfo, "", false, "", BITRATE_NO_LIMIT, DEFAULT_BUFFERING_WATERMARK_MILLIS, false);
  }

  public boolean concurrencyLimitRequired() {
    return concurrencyLimitRequired;
  }

  @Nullable
  public AdSet getAdSet() {
    return adSet;
  }

  @Nullable
  public String getAdSpaceId() {
    return adSpaceId;
  }

  @Nullable
  public BrightcoveVideo getBrightcoveVideo() {
    return brightcoveVideo;
  }

  /**
   * Returns 30000 when the Media was built by either short constructor.
   */
  public int getBufferingWatermarkMillis() {
    return bufferingWatermarkMillis;
  }

  @Nullable
  public String getGuid() {
    return guid;
  }

  @NonNull
  public String getId() {
    return id;
  }

  @NonNull
  public List<Image> getImageList() {
    return imageList;
  }

  /**
   * Returns BITRATE_NO_LIMIT when the Media was built by either short constructor.
   */
  public int getMaxBitrate() {
    return maxBitrate;
  }

  @Nullable
  public String getSeekImageUrl() {
    return seekImageUrl;
  }

  @Nullable
  public String getServiceId() {
    return serviceId;
  }

  @Nullable
  public String getTitle() {
    return title;
  }

  @NonNull
  public String getUrl() {
    return url;
  }

  @Nullable
  public VideoMarketMovieInfo getVideoMarketMovieInfo() {
    return videoMarketMovieInfo;
  }

  @Nullable
  public VrMeasurement getVrMeasurement() {
    return vrMeasurement;
  }

  public boolean hasExternalPlaybackPermission() {
    return externalPlaybackPermission;
  }

  /**
   * False when the Media was built by either short constructor.
   */
  public boolean skipPreRoll() {
    return skipPreRoll;
  }
}
