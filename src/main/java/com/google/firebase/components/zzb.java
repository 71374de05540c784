/*
 * Component factory that returns one object, fixed when zza builds it, from every create call,
 * without consulting the container.
 */
package com.google.firebase.components;

final class zzb
  implements ComponentFactory
{
  private final Object zza;
  
  private zzb(Object value)
  {
    this.zza = value;
  }
  
  public static ComponentFactory zza(Object value)
  {
    return new zzb(value);
  }
  
  public final Object create(ComponentContainer container)
  {
    return zza;
  }
}
