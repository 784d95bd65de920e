package unnamed;

import android.util.JsonReader;
import android.util.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

class KeyframeParser {

  private KeyframeParser() {
  }

  static <T> List<Keyframe<T>> parseKeyframes(JsonReader reader, com.airbnb.lottie.LottieComposition composition,
      float scale, ValueParser<T> valueParser) throws IOException {
    List<Keyframe<T>> keyframes = new ArrayList<>();

    // A string here is an expression; it is not evaluated, and an empty list is returned with a
    // warning.
    if (reader.peek() == JsonToken.STRING) {
      composition.addWarning("Lottie doesn't support expressions.");
      return keyframes;
    }

    reader.beginObject();
    while (reader.hasNext()) {
      switch (reader.nextName()) {
        case "k":
          // The token after the bracket decides the shape: a number means the array is one static
          // value, anything else means a list of keyframes.
          if (reader.peek() == JsonToken.BEGIN_ARRAY) {
            reader.beginArray();
            if (reader.peek() == JsonToken.NUMBER) {
              // For properties in which the static value is an array of numbers.
              keyframes.add(KeyframeValueParser.parse(reader, composition, scale, valueParser, false));
            } else {
              // Every element is parsed as its own keyframe, in order.
              while (reader.hasNext()) {
                keyframes.add(KeyframeValueParser.parse(reader, composition, scale, valueParser, true));
              }
            }
            reader.endArray();
          } else {
            keyframes.add(KeyframeValueParser.parse(reader, composition, scale, valueParser, false));
          }
          break;
        default:
          reader.skipValue();
      }
    }
    reader.endObject();

    setEndFrames(keyframes);

    return keyframes;
  }

  /**
   * Copies each keyframe's startFrame into the endFrame of the one before it; the last
   * keyframe's endFrame is left unchanged.
   */
  public static void setEndFrames(List<? extends Keyframe<?>> keyframes) {
    int size = keyframes.size();
    for (int i = 0; i < size - 1; i++) {
      Keyframe keyframe = keyframes.get(i);
      Keyframe nextKeyframe = keyframes.get(i + 1);
      keyframe.endFrame = nextKeyframe.startFrame;
    }
    Keyframe lastKeyframe = keyframes.get(size - 1);
    if (lastKeyframe.startValue == null) {
      // A last keyframe without a start value only supplies the end frame of the previous
      // keyframe, so it is dropped.
      keyframes.remove(lastKeyframe);
    }
  }

}
