/*
 * Decodes one emsg payload into ExoPlayer Metadata holding a single EventMessage. Fields are read
 * in sequence from the buffer's backing array: two null-terminated strings, then four unsigned
 * integers for timescale, presentation time, duration and id. Whatever bytes remain up to the
 * limit become the message data.
 */
package app.emsg;

import util.AagAdResult;
import util.Utils;

import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.metadata.emsg.EventMessage;

import decoder.MetadataDecoder;
import decoder.MetadataInputBuffer;

import java.nio.ByteBuffer;
import java.util.Arrays;

/** Decodes emsg metadata from stream bytes. */
public final class EmsgMetadataDecoder implements MetadataDecoder {
  @Override
  public Metadata decode(MetadataInputBuffer inputBuffer) {
    ByteBuffer buffer = inputBuffer.data;
    byte[] emsgData = buffer.array();
    int length = buffer.limit();
    AagAdResult emsgBuffer = new AagAdResult(emsgData, length);

    String schemeIdUri = emsgBuffer.readNullTerminatedString();
    String value = emsgBuffer.readNullTerminatedString();

    long timescale = emsgBuffer.readUnsignedInt();
    // Presentation time and duration are passed with the timescale to Utils.scaleLargeTimestamp,
    // with 1000000 and 1000 as multipliers for the microsecond and millisecond results.
    long presentationTimeUs =
        Utils.scaleLargeTimestamp(emsgBuffer.readUnsignedInt(), 1000000L, timescale);
    long durationMs =
        Utils.scaleLargeTimestamp(emsgBuffer.readUnsignedInt(), 1000L, timescale);
    long id = emsgBuffer.readUnsignedInt();

    // The reader's position after the id marks where the message data starts. The copy stops at
    // length, so bytes past the buffer's limit are excluded.
    byte[] messageData = Arrays.copyOfRange(emsgData, emsgBuffer.getPosition(), length);
    return new Metadata(
        new EventMessage(schemeIdUri, value, durationMs, id, messageData, presentationTimeUs));
  }
}
