package com.obviro.vnfm.firefly.api;

import com.obviro.common.pattern.IValueEnum;

/**
 * The Enum ServerType.
 * 
 */
public enum ServerType implements IValueEnum<String>
{
  /** The Firefly type */
  FIREFLY("Firefly-SRX");

  /** The enum value. */
  private String value;

  /**
   * Instantiate a new Firefly server type.
   *
   * @param value the value
   */
  private ServerType(String value)
  {
    this.value = value;
  }

  /* (non-Javadoc)
   * @see com.obviro.common.pattern.IValueEnum#value()
   */
  @Override
  public String value()
  {
    return value;
  }

  /**
   * Get the path configured in the system property for this type.
   *
   * @return the path
   */
  public String getPath()
  {
    // For FIREFLY this reads the property "com.obviro.vnfm.firefly.Firefly-SRX", and it returns
    // null if that property is not set.
    String property = String.format(IFireflyDefs.BASE_PROPERTY + "%s" , value);
    return System.getProperty(property);
  }

  /**
   * Resolve.
   *
   * @param value the value
   * @return the server type
   */
  public static ServerType resolve(String value)
  {
    return IValueEnum.Resolver.resolve(ServerType.class, value);
  }
}
