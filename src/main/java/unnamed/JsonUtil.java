/*
 * Static JSON and Base64 helpers built around one shared Jackson ObjectMapper, which the static
 * initialiser configures. The serialising methods print the stack trace and return null on
 * IOException, and fromJson returns null for empty input. fromPacketJson reads a polymorphic
 * packet in two passes: a streaming parser first finds the class name, then the mapper binds the
 * whole string to that class.
 */
package unnamed;

import android.text.TextUtils;

import com.ralnevio.platform.mode.RoleAuthInfo;
import org.apache.commons.codec.binary.Base64;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import d.PacketData;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

public final class JsonUtil
{

    /**
     * Configured once in the static block to ignore unknown properties when reading and to leave
     * out null fields when writing. Every method shares it, so changing its settings affects all
     * calls.
     */
    private static ObjectMapper mapper;
    /**
     * 36 entries: lowercase a to z followed by digits 0 to 9.
     */
    public static final String ALPHANUMERIC[] = {
        "a", "b", "c", "d", "e", "f", "g", "h", "i", "j", 
        "k", "l", "m", "n", "o", "p", "q", "r", "s", "t", 
        "u", "v", "w", "x", "y", "z", "0", "1", "2", "3", 
        "4", "5", "6", "7", "8", "9"
    };

    public static String toRoleAuthJson(RoleAuthInfo roleauthinfo)
    {
        try
        {
            return mapper.writeValueAsString(roleauthinfo);
        }
        catch (IOException ioexception)
        {
            ioexception.printStackTrace();
            return null;
        }
    }

    /**
     * TextUtils.isEmpty treats both null and "" as empty, so neither reaches the mapper.
     */
    public static <T> T fromJson(String s, TypeReference<T> typereference)
    {
        if (TextUtils.isEmpty(s))
        {
            return null;
        }
        try
        {
            return mapper.readValue(s, typereference);
        }
        catch (IOException ioexception)
        {
            ioexception.printStackTrace();
            return null;
        }
    }

    public static String toPacketJson(PacketData packetdata)
    {
        try
        {
            return mapper.writeValueAsString(packetdata);
        }
        catch (IOException ioexception)
        {
            ioexception.printStackTrace();
            return null;
        }
    }

    public static PacketData fromPacketJson(String s)
        throws ClassNotFoundException
    {
        if (s == null)
        {
            return null;
        }
        try
        {
            JsonParser jsonparser = new JsonFactory().createJsonParser(s);
            String className = null;
            // the concrete packet class is named by the "classType" property
            for (JsonToken jsontoken = jsonparser.nextToken(); jsontoken != null; jsontoken = jsonparser.nextToken())
            {
                if ("classType".equals(jsonparser.getCurrentName()))
                {
                    jsonparser.nextToken();
                    className = jsonparser.getValueAsString();
                    break;
                }
            }
            jsonparser.close();
            // Input with no classType property, such as {"a":1}, yields null rather than an
            // exception.
            if (className == null)
            {
                return null;
            }
            // Passing false for initialize means the named class's static initialiser does not run
            // just because the input names it.
            Class<?> packetClass = Class.forName(className, false, JsonUtil.class.getClassLoader());
            // only packet types may be built from the incoming data
            if (!PacketData.class.isAssignableFrom(packetClass))
            {
                return null;
            }
            return (PacketData) mapper.readValue(s, packetClass);
        }
        catch (IOException ioexception)
        {
            // Malformed JSON or a binding failure ends here with null. An unknown class name
            // instead throws ClassNotFoundException out of the method.
            return null;
        }
    }

    /**
     * Thin wrappers over Commons Codec Base64.
     */
    public static byte[] decodeBase64(String s)
    {
        return Base64.decodeBase64(s);
    }

    public static String encodeBase64(byte abyte0[])
    {
        return Base64.encodeBase64String(abyte0);
    }

    /**
     * Converts each String element with Integer.valueOf and keeps the order. A non-numeric element
     * throws NumberFormatException, and a non-String element throws ClassCastException.
     */
    public static ArrayList toIntegerList(ArrayList arraylist)
    {
        ArrayList arraylist1 = new ArrayList();
        Iterator iterator = arraylist.iterator();
        do
        {
            if (!iterator.hasNext())
            {
                break;
            }
            String s = (String)iterator.next();
            arraylist1.add(Integer.valueOf(s));
        } while (true);
        return arraylist1;
    }

    static 
    {
        mapper = new ObjectMapper();
        mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        mapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
    }
}
