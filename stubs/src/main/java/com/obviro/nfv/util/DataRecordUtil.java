// Stand-in for the platform that hosts the VNFM plug-ins.
package com.obviro.nfv.util;

import com.obviro.rest.nfv.api.record.VduRecord;
import com.obviro.rest.nfv.api.record.VnfRecord;

import java.util.HashMap;
import java.util.Map;

/**
 * Reads and writes the data map of a VNF or VDU record.
 */
public final class DataRecordUtil
{
  private DataRecordUtil()
  {
  }

  public static void setDataValue(Object record, String key, Object value)
  {
    data(record).put(key, value);
  }

  public static Object getDataValue(Object record, String key)
  {
    return data(record).get(key);
  }

  public static void removeDataValue(Object record, String key)
  {
    data(record).remove(key);
  }

  /** True when a non-null value is stored under the key. */
  public static boolean hasDataValue(Object record, String key)
  {
    return data(record).get(key) != null;
  }

  /** A new mutable copy of the record's data: writes to it do not reach the record. */
  public static Map<String, Object> getDataValueMap(Object record)
  {
    return new HashMap<>(data(record));
  }

  private static Map<String, Object> data(Object record)
  {
    return record instanceof VnfRecord ? ((VnfRecord) record).getData() : ((VduRecord) record).getData();
  }
}
