// Stand-in for the platform that hosts the VNFM plug-ins.
package com.obviro.nfv.util;

import com.obviro.rest.nfv.api.record.DataRecord;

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

  public static void setDataValue(DataRecord record, String key, Object value)
  {
    record.getData().put(key, value);
  }

  public static Object getDataValue(DataRecord record, String key)
  {
    return record.getData().get(key);
  }

  public static void removeDataValue(DataRecord record, String key)
  {
    record.getData().remove(key);
  }

  /** True when a non-null value is stored under the key. */
  public static boolean hasDataValue(DataRecord record, String key)
  {
    return record.getData().get(key) != null;
  }

  /** A new mutable copy of the record's data: writes to it do not reach the record. */
  public static Map<String, Object> getDataValueMap(DataRecord record)
  {
    return new HashMap<>(record.getData());
  }
}
