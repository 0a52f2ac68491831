/*
 * Reads an XML property-list file into plain Java collections. xmlToMap parses the file with DOM,
 * takes the first element under the root, and hands it to parseDict if it is a dict. parseDict and
 * parseValue call each other to handle nested dicts and arrays. childElements is used at every
 * level, so whitespace and comment nodes between tags are never taken as values.
 */
package com.taltarex.utils;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

/**
 * 解析 Apple plist（XML）配置文件。
 * dict → Map，array → List，string/date/data → String，integer → Integer（超出范围为 Long），
 * real → Double，true/false → Boolean
 */
public class PlistHandler {

    /**
     * @param path plist 文件路径
     * @return 根 dict，根节点不是 dict 时为 null
     */
    public static Map<String, Object> xmlToMap(String path) throws ParserConfigurationException, SAXException, IOException {
        // A null path or a path that is not a file fails early with FileNotFoundException carrying
        // the path.
        if (path == null || !new File(path).isFile()) {
            throw new FileNotFoundException(path);
        }
        DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
        // 不去网上取 plist 的 DTD
        builder.setEntityResolver(new EntityResolver() {
            @Override
            public InputSource resolveEntity(String publicId, String systemId) {
                // Returns an empty source for every external entity, so the DOCTYPE reference is
                // satisfied without reading any DTD.
                return new InputSource(new StringReader(""));
            }
        });
        Document document = builder.parse(new File(path));
        Element plist = document.getDocumentElement();
        List<Element> roots = childElements(plist);
        // Only the first child element of the root is considered. Any other top-level shape yields
        // null rather than an exception.
        if (roots.isEmpty() || !"dict".equals(roots.get(0).getTagName())) {
            return null;
        }
        return parseDict(roots.get(0));
    }

    private static Map<String, Object> parseDict(Element dict) {
        Map<String, Object> map = new LinkedHashMap<>();
        List<Element> children = childElements(dict);
        // key 与值成对出现
        for (int i = 0; i + 1 < children.size(); i += 2) {
            // Keys are used as their raw, untrimmed text. A trailing key without a value is
            // dropped by the loop bound. A repeated key keeps its last value but its first
            // position.
            map.put(children.get(i).getTextContent(), parseValue(children.get(i + 1)));
        }
        return map;
    }

    private static Object parseValue(Element element) {
        String tag = element.getTagName();
        // The trimmed text feeds only the number parsers. The default branch returns the untrimmed
        // text.
        String text = element.getTextContent().trim();
        switch (tag) {
            case "dict":
                return parseDict(element);
            case "array":
                List<Object> list = new ArrayList<>();
                for (Element child : childElements(element)) {
                    list.add(parseValue(child));
                }
                return list;
            case "integer":
                // Malformed numbers throw NumberFormatException. E.g. 42 becomes an Integer, while
                // 3000000000 is above Integer.MAX_VALUE and stays a Long.
                long value = Long.parseLong(text);
                if (value >= Integer.MIN_VALUE && value <= Integer.MAX_VALUE) {
                    return (int) value;
                }
                return value;
            case "real":
                return Double.parseDouble(text);
            case "true":
                return true;
            case "false":
                return false;
            default:
                // Tags string, date, data and any unknown tag all return their text.
                return element.getTextContent();
        }
    }

    private static List<Element> childElements(Element parent) {
        List<Element> elements = new ArrayList<>();
        for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling()) {
            if (node.getNodeType() == Node.ELEMENT_NODE) {
                elements.add((Element) node);
            }
        }
        return elements;
    }
}
