/*
 * Holds ordered name/value string pairs in a list that allows duplicate names. It renders them as
 * name=value joined by &, as /name/value segments, or as a name-sorted map. Pairs come from single
 * adds, JSON objects or a delimited string. Values can be URL-encoded as UTF-8 on entry or in
 * place afterwards. Lookups by name use the first matching pair.
 */
package com.garrilix.network;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用于表示一个列表，其中的每个元素包括：名-值，表示一个参数。
 * 这个类可以实现`toString`、`toGetBodyK`等方法，用于生成用于POST、GET、COOKIE以及其它用途的字串。
 */
public class NameValueList extends ArrayList<NameValue> {
    private static final long serialVersionUID = -6631846409206270206L;

    public void add(String name, int value) {
        this.add(name, String.valueOf(value));
    }

    public void add(String name, String value) {
        this.add(new NameValue(name, value));
    }

    /**
     * Each key becomes a pair whose value is converted to text by getString; a key that getString
     * rejects is logged and skipped while the rest are still added.
     */
    public void addByJson(JSONObject json) {
        Iterator<String> iter = json.keys();
        while (iter.hasNext()) {
            String key = iter.next();
            try {
                String value = json.getString(key);
                this.add(key, value);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public void addByJsonStr(String jsonStr) {
        try {
            JSONObject json = new JSONObject(jsonStr);
            addByJson(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 不做加密，只以null值添加该名字
     *
     * @param name
     * @param value 未使用
     */
    public void addEncrypt(String name, String value) {
        try {
            String encryptValue = null;
            this.add(name, encryptValue);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the value URL-encoded, so "a b&c" becomes "a+b%26c". If encoding throws, the pair is
     * skipped entirely rather than added unencoded.
     */
    public void addUrlEncode(String name, String value) {
        String encodedValue = null;
        try {
            encodedValue = URLEncoder.encode(value, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return;
        }

        this.add(new NameValue(name, encodedValue));
    }

    /**
     * Encodes in place and skips pairs with a null name or value. Calling it twice encodes twice,
     * so "%" becomes "%25" and then "%2525".
     */
    public void encodeAllValues() {
        try {
            for (NameValue nv : this)
                if (nv.value != null)
                    if (nv.name != null)
                        nv.value = URLEncoder.encode(nv.value, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据名字查找NV，如果不存在则返回null
     */
    NameValue findNV(String name) {
        for (NameValue nv : this)
            if (nv.name.equals(name)) return nv;
        return null;
    }

    /**
     * 通过如 `a='b';c='d';e='f'` 这样的字串向这个列表添加元素
     */
    public void fromStr(String str, String groupSeparator, String nameValueSeparator) {
        // split treats groupSeparator as a regular expression, while the name is cut at the first
        // plain occurrence of nameValueSeparator. With "&" and "=", "a=b=c" gives name a and value
        // "b=c", and "x" gives name x with a null value.
        String[] arr = str.split(groupSeparator);
        for (String groupStr : arr) {
            int pos = groupStr.indexOf(nameValueSeparator);
            if (pos < 0)
                this.add(groupStr, null);
            else {
                String name = groupStr.substring(0, pos);
                String value = groupStr.substring(pos + 1);
                this.add(name, value);
            }
        }
    }

    public String getValue(String name) {
        NameValue nv = findNV(name);
        if (nv != null) return nv.value;
        return null;
    }

    /**
     * 如果已经有相同的name，则用新的value；否则就加在后面。
     *
     * @param name  名字
     * @param value 值
     */
    public void put(String name, String value) {
        // Only the first pair with this name is updated; later duplicates keep their old values.
        NameValue nv = this.findNV(name);
        if (nv != null) {
            nv.value = value;
        } else
            this.add(name, value);
    }

    /**
     * 空实现
     */
    public void putRunEvent(String... events) {
    }

    /**
     * 根据名称来删除一个值。
     */
    public void remove(String key) {
        super.remove(findNV(key));
    }

    /**
     * 设置name对应的值。如果不存在name，则创建一个。
     *
     * @param name  名字
     * @param value 值
     */
    public void setValue(String name, String value) {
        NameValue nv = this.findNV(name);
        if (nv == null)
            this.add(name, value);
        else
            nv.value = value;
    }

    public void setValue(String name, long value) {
        setValue(name, String.valueOf(value));
    }

    /**
     * 生成类似于/k1/v1/k2/v2/k3/v3的用于GET请求的字串
     */
    public String toGetBodyK() {
        // No encoding is applied, so pairs a=1 and b=2 give "/a/1/b/2".
        if (this.size() == 0) return "";
        StringBuilder sb = new StringBuilder();
        for (NameValue nv : this) {
            sb.append("/");
            sb.append(nv.name);
            sb.append("/");
            sb.append(nv.value);
        }
        return sb.toString();
    }

    /**
     * 使用一个Map来表达当前对象。
     */
    public Map<String, String> toMap() {
        // TreeMap sorts by name, and for duplicate names the last pair's value wins, unlike
        // getValue, which returns the first.
        TreeMap<String, String> ret = new TreeMap<String, String>();
        for (NameValue nv : this) {
            ret.put(nv.name, nv.value);
        }
        return ret;
    }

    /**
     * 用于POST、cookie等用途的字串
     */
    @Override
    public String toString() {
        if (this.size() == 0) return "";
        StringBuilder sb = new StringBuilder();
        for (NameValue nv : this) {
            sb.append(nv.name);
            sb.append("=");
            sb.append(nv.value);
            sb.append("&");
        }
        // Drops the trailing & left by the loop, so a=1 and b=2 yield "a=1&b=2". The size check
        // above is what keeps setLength from going negative on an empty list.
        sb.setLength(sb.length() - 1);
        return sb.toString();
    }

    /**
     * 用于生成GET参数字符串，格式同`toString`。
     * 如果这个列表是空的，则返回一个空字符串。
     *
     * @return 生成的字串
     */
    public String toUrlGetParams() {
        if (this.size() == 0) return "";
        return this.toString();
    }
}
