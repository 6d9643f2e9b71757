// Stand-in for Navigation 1.0 (android.arch.navigation, not served here): reads a graph from res/xml (Debian's aapt refuses res/navigation).
// Graph format: <navigation app:startDestination="@id/x"> holding <fragment android:id android:name="class"> and
// <activity android:id android:name="class"> destinations; each may hold
// <action android:id app:destination="@id/y" app:popUpTo="@id/z" app:popUpToInclusive="true|false"/>. Other tags are skipped.
// Debian's aapt takes no forward @id references: write every id in a graph as "@+id/...".
package androidx.navigation;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.util.AttributeSet;
import android.util.SparseArray;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;

final class NavInflater {
    private NavInflater() {
    }

    /** Puts the graph's destinations into destinations and returns the start destination id. */
    static int inflate(Context context, int graphId, SparseArray<NavDestination> destinations) {
        XmlResourceParser parser = context.getResources().getXml(graphId);
        int start = 0;
        NavDestination destination = null;
        try {
            for (int type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
                if (type != XmlPullParser.START_TAG) {
                    continue;
                }
                String tag = parser.getName();
                if ("navigation".equals(tag)) {
                    start = reference(parser, "startDestination");
                } else if ("fragment".equals(tag) || "activity".equals(tag)) {
                    String name = parser.getAttributeValue(index(parser, "name"));
                    if (name.startsWith(".")) {
                        name = context.getPackageName() + name;
                    }
                    destination = new NavDestination(reference(parser, "id"), name, "activity".equals(tag));
                    destinations.put(destination.getId(), destination);
                } else if ("action".equals(tag) && destination != null) {
                    int inclusive = index(parser, "popUpToInclusive");
                    NavOptions options = new NavOptions(reference(parser, "popUpTo"),
                            inclusive >= 0 && parser.getAttributeBooleanValue(inclusive, false));
                    destination.actions.put(reference(parser, "id"), new NavAction(reference(parser, "destination"), options));
                }
            }
        } catch (XmlPullParserException | IOException e) {
            throw new IllegalArgumentException("Cannot read navigation graph " + graphId, e);
        } finally {
            parser.close();
        }
        return start;
    }

    /** Attributes are found by name, whatever their namespace. */
    private static int index(AttributeSet attrs, String name) {
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            if (name.equals(attrs.getAttributeName(i))) {
                return i;
            }
        }
        return -1;
    }

    private static int reference(AttributeSet attrs, String name) {
        int i = index(attrs, name);
        return i < 0 ? 0 : attrs.getAttributeResourceValue(i, 0);
    }
}
