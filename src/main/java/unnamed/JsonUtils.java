/*
 * Converts BaseJsonObject subclasses to and from JSON through one shared Jackson ObjectMapper.
 * Serialization skips null fields. Deserialization first scans for a classType field to choose the
 * target class, then binds the whole string with unknown properties ignored.
 */
package unnamed;

import com.ralnevio.ui.message.BaseJsonObject;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;

public final class JsonUtils {
	/**
	 * Configured once in the static block below and shared by toJson and fromJson.
	 */
	private static ObjectMapper mapper = new ObjectMapper();

	static {
		mapper.configure(
				DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
		mapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
	}

	public static String toJson(BaseJsonObject object)
			throws JsonProcessingException {
		return mapper.writeValueAsString(object);
	}

	/**
	 * 按 JSON 中 "classType" 字段给出的类名反序列化，找不到该字段时返回 null
	 */
	public static BaseJsonObject fromJson(String jsonAsString)
			throws ClassNotFoundException, IOException {
		if (jsonAsString == null)
			return null;
		JsonFactory factory = new JsonFactory();
		JsonParser parser = factory.createJsonParser(jsonAsString);
		String classType = null;
		// The scan stops at the first token named classType at any nesting depth; the following
		// token is its value.
		JsonToken current = parser.nextToken();
		for (; current != null; current = parser.nextToken()) {
			if ("classType".equals(parser.getCurrentName())) {
				parser.nextToken();
				classType = parser.getValueAsString();
				break;
			}
		}
		parser.close();
		// A string without classType, such as {"a":1}, returns null before any class is loaded.
		if (classType == null)
			return null;
		// Passing false for initialize means the class's static initializer does not run just for
		// the type check.
		Class<?> type = Class.forName(classType, false,
				JsonUtils.class.getClassLoader());
		// 只允许反序列化为 BaseJsonObject 的子类
		if (!BaseJsonObject.class.isAssignableFrom(type))
			return null;
		// The mapper re-parses the full string; because FAIL_ON_UNKNOWN_PROPERTIES is off, fields
		// the target class lacks are skipped instead of failing.
		BaseJsonObject result = (BaseJsonObject) mapper.readValue(jsonAsString,
				type);
		return result;
	}

}
