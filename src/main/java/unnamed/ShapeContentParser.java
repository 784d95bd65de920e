/*
 * Parses one shape object from Lottie JSON into a content model, choosing a type-specific parser
 * from its ty field. Keys before ty are scanned, and d is kept for ellipses. The chosen parser
 * reads on from there, and leftover fields are skipped before the object is closed.
 */
package unnamed;

import android.support.annotation.Nullable;
import android.util.JsonReader;
import android.util.Log;

import java.io.IOException;

class ShapeContentParser
{
  private ShapeContentParser() {}

  @Nullable
  static com.airbnb.lottie.model.content.ContentModel parseShape(JsonReader reader, com.airbnb.lottie.LottieComposition composition)
    throws IOException
  {
    com.airbnb.lottie.model.content.ContentModel content = null;

    reader.beginObject();

    // Default used when no d comes before ty; only the ellipse parser receives this value.
    int hidden = 2;
    String type = null;
    // stops at "ty"; the remaining fields are read by the parser of that shape type
    keys:
    while(reader.hasNext()){
      String name = reader.nextName();
      int key = -1;
      // 100 and 3717 are the String hash codes of d and ty; equals guards against other names that
      // share a hash.
      switch(name.hashCode()) {
        case 100:
          if(name.equals("d")){
            key = 1;
          }
          break;
        case 3717:
          if(name.equals("ty")){
            key = 0;
          }
      }

      switch(key) {
        case 0:
          type = reader.nextString();
          break keys;
        case 1:
          // Order matters: in {"d":3,"ty":"el"} the ellipse gets 3, but in {"ty":"el","d":3} the
          // loop has already stopped and it gets 2.
          hidden = reader.nextInt();
          break;
        default:
          reader.skipValue();
      }
    }

    // An object without ty yields null.
    if(type == null) {
      return null;
    } else {
      byte shapeType;
      // Maps the type code to an index for the dispatch below; unknown codes get -1.
      switch(type) {
        case "el":
          shapeType = 7;
          break;
        case "fl":
          shapeType = 3;
          break;
        case "gf":
          shapeType = 4;
          break;
        case "gr":
          shapeType = 0;
          break;
        case "gs":
          shapeType = 2;
          break;
        case "mm":
          shapeType = 11;
          break;
        case "rc":
          shapeType = 8;
          break;
        case "rp":
          shapeType = 12;
          break;
        case "sh":
          shapeType = 6;
          break;
        case "sr":
          shapeType = 10;
          break;
        case "st":
          shapeType = 1;
          break;
        case "tm":
          shapeType = 9;
          break;
        case "tr":
          shapeType = 5;
          break;
        default:
          shapeType = -1;
      }

      switch(shapeType) {
        case 0:
          content = ShapeGroupParser.parse(reader, composition);
          break;
        case 1:
          content = SolidStrokeParser.parse(reader, composition);
          break;
        case 2:
          content = ShapeStrokeParser.parse(reader, composition);
          break;
        case 3:
          content = ShapeFillParser.parse(reader, composition);
          break;
        case 4:
          content = GradientFillParser.parse(reader, composition);
          break;
        case 5:
          content = com.airbnb.lottie.parser.AnimatableTransformParser.parse(reader, composition);
          break;
        case 6:
          content = ShapePathParser.parse(reader, composition);
          break;
        case 7:
          content = CircleShapeParser.parse(reader, composition, hidden);
          break;
        case 8:
          content = RectangleShapeParser.parse(reader, composition);
          break;
        case 9:
          content = ShapeTrimPathParser.parseShapeTrimPath(reader, composition);
          break;
        case 10:
          content = PolystarShapeParser.parse(reader, composition);
          break;
        case 11:
          content = MergePathsParser.parse(reader);
          // The merge-paths warning is recorded on the composition, not thrown.
          composition.addWarning("Animation contains merge paths. Merge paths are only supported on KitKat+ and must be manually enabled by calling enableMergePathsForKitKatAndAbove().");
          break;
        case 12:
          content = RepeaterParser.parse(reader, composition);
          break;
        default:
          // Unknown types only log; content stays null, but the object's fields are still
          // consumed.
          Log.w("LOTTIE", "Unknown shape type " + type);
      }

      // Skips whatever the type parser left unread, so endObject lands on this object's end.
      while(reader.hasNext()) {
        reader.skipValue();
      }

      reader.endObject();
      return content;
    }
  }
}
