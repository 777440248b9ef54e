/*
 * Builds an immutable program value from a JSON object. Scalar fields come from optString and
 * optBoolean, and the id is split on ':' into cpId and programId. Images go through
 * JsonListParser, relations through Relation.from, ult through LinkUlt.from and startDate through
 * DateMapper. The array overload maps each element through the object overload. Static helpers
 * test and trim colon-separated ids, and favorite(boolean) returns a copy that differs only in its
 * favorite flag.
 */
package jp.co.weltalin.gyao.foundation.value;

import java.util.ArrayList;
import java.util.List;

import jp.co.weltalin.gyao.foundation.JsonHelper;
import jp.co.weltalin.gyao.foundation.util.json.JsonListParser;

import lombok.AccessLevel;
import lombok.Getter;
import lombok.Value;

import org.json.JSONArray;
import org.json.JSONObject;
import org.threeten.bp.f_2;

/**
 * 番組値
 * 
 */
@Value
public final class Program
{
    /**
     * The parameter order (cpId, programId, serviceId, then the three video flags before
     * streamingAvailability) differs from the field declaration order, and both from(JSONObject)
     * and favorite(boolean) pass arguments in this order.
     */
    public Program(String title, String id, String cpId, String programId, String serviceId, List<Image> imageList,
        String catchPhrase, String longDescription, String copyright, List<Relation> relationList, boolean favorite,
        boolean hasFreeVideos, boolean hasRentalVideos, boolean hasPremiumGyaoVideos, String streamingAvailability,
        LinkUlt ult, f_2 startDate)
    {
        this.title = title;
        this.id = id;
        this.serviceId = serviceId;
        this.cpId = cpId;
        this.programId = programId;
        this.imageList = imageList;
        this.catchPhrase = catchPhrase;
        this.longDescription = longDescription;
        this.copyright = copyright;
        this.relationList = relationList;
        this.favorite = favorite;
        this.hasFreeVideos = hasFreeVideos;
        this.hasRentalVideos = hasRentalVideos;
        this.hasPremiumGyaoVideos = hasPremiumGyaoVideos;
        this.streamingAvailability = streamingAvailability;
        this.ult = ult;
        this.startDate = startDate;
    }

    public static List<Program> from(JSONArray array)
    {
        List<Program> list = new ArrayList<>();
        // Element order is preserved, and an empty array yields an empty list.
        for(int i = 0, n = array.length(); i < n; i++)
        {
            list.add(Program.from(JsonHelper.getObjectAt(array, i)));
        }
        return list;
    }

    public static Program from(JSONObject json)
    {
        // optString yields an empty string for a missing key, so every String read this way is
        // non-null.
        String title = json.optString("title");
        String id = json.optString("id");
        String cpId = "";
        String programId = "";

        // Example: "cp1:p9" gives cpId "cp1" and programId "p9", and "a:b:c" also matches and
        // keeps "a" and "b". An empty or colon-free id leaves both as empty strings.
        String[] idArray = id.split(":");
        if(idArray.length >= 2)
        {
            cpId = idArray[0];
            programId = idArray[1];
        }

        String serviceId = json.optString("serviceId");

        /*
         * 番組の画像リストを作成する
         */
        JSONArray imageJsonArray = JsonHelper.getArray(json, "images");
        // The images array is serialized back to text and parsed by JsonListParser into Image
        // values rather than walked element by element.
        List<Image> imageList = JsonListParser.parse(Image.class, imageJsonArray.toString());

        String catchPhrase = json.optString("catchPhrase");
        String longDescription = json.optString("longDescription");
        String copyright = json.optString("copyright");

        List<Relation> relationList = Relation.from(JsonHelper.getArray(json, "relations"));

        // optBoolean defaults to false when the key is missing, as do the three video flags below.
        boolean favorite = json.optBoolean("favorite");

        boolean hasFreeVideos = json.optBoolean("hasFreeVideos");
        boolean hasRentalVideos = json.optBoolean("hasRentalVideos");
        boolean hasPremiumGyaoVideos = json.optBoolean("hasPremiumGyaoVideos");
        String streamingAvailability = json.optString("streamingAvailability");

        LinkUlt ult = LinkUlt.from(JsonHelper.getObject(json, "ult"));

        // The raw startDate text, which is an empty string when the key is absent, is passed to
        // DateMapper for conversion.
        f_2 startDate = new DateMapper().fromJson(json.optString("startDate"));
        
        return new Program(title, id, cpId, programId, serviceId, imageList, catchPhrase, longDescription, copyright,
            relationList, favorite, hasFreeVideos, hasRentalVideos, hasPremiumGyaoVideos,
            streamingAvailability, ult, startDate);
    }

    /**
     * 指定されたIDがプロブラムIDか判定する
     */
    public static boolean isProgramId(String id)
    {
        // True only for exactly two segments: "a:b" passes, while "a" and "a:b:c" do not.
        // String.split drops trailing empty segments, so "a:b:" also passes.
        return id.split(":").length == 2;
    }
    
    /**
     * 指定されたIDを番組ID化する。
     */
    public static String toProgramId(String id)
    {
        // Keeps the first two colon-separated segments, so "a:b:c" becomes "a:b". Callers must
        // pass at least two segments, since an id without a colon has no elem[1] and throws
        // ArrayIndexOutOfBoundsException.
        String[] elem = id.split(":");
        return elem[0] + ":" + elem[1];
    }

    String title;
    String id;
    String serviceId;
    String cpId;
    String programId;
    java.util.List<Image> imageList;
    String catchPhrase;
    String longDescription;
    String copyright;
    java.util.List<Relation> relationList;
    boolean favorite;
    String streamingAvailability;
    LinkUlt ult;

    /**
     * 無料動画の有無。
     */
    @Getter(AccessLevel.NONE)
    boolean hasFreeVideos;
    
    /**
     * レンタル動画の有無。
     */
    @Getter(AccessLevel.NONE)
    boolean hasRentalVideos;
    
    /**
     * プレミアム動画の有無。
     */
    @Getter(AccessLevel.NONE)
    boolean hasPremiumGyaoVideos;

    f_2 startDate;

    /**
     * These hand-written accessors replace the Lombok getters suppressed above and expose the
     * flags under their field names rather than as isHasFreeVideos() and similar.
     */
    public boolean hasFreeVideos()
    {
        return hasFreeVideos;
    }

    public boolean hasPremiumGyaoVideos()
    {
        return hasPremiumGyaoVideos;
    }

    public boolean hasRentalVideos()
    {
        return hasRentalVideos;
    }
    
    /**
     * お気に入り状態を変更したこの番組のコピーを返す
     */
    public Program favorite(boolean favorite)
    {
        // Every other field is passed through unchanged, including the image and relation list
        // references, so the copy shares those lists with this instance.
        return new Program(
            title, id, cpId, programId,
            serviceId, imageList, catchPhrase,
            longDescription, copyright, relationList,
            favorite, hasFreeVideos, hasRentalVideos,
            hasPremiumGyaoVideos, streamingAvailability, ult,startDate);
    }
}
