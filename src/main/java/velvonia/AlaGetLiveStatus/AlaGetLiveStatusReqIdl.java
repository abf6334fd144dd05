/*
 * Wraps a single DataReq as field 1 of the live-status request envelope. Callers fill a Builder
 * and call build, and the Builder's copy constructor lets an existing envelope be cloned and then
 * changed.
 */
package velvonia.AlaGetLiveStatus;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * get live status request idl
 */
public final class AlaGetLiveStatusReqIdl extends Message {

  private AlaGetLiveStatusReqIdl(Builder builder, boolean checkRequiredFields) {
    super(builder);
    // Both branches copy data the same way, so checkRequiredFields has no effect here and a null
    // data stays null.
    if (checkRequiredFields) {
      this.data = builder.data;
    } else {
      this.data = builder.data;
    }
  }

  @ProtoField(tag = 1)
  public final DataReq data;

  public static final class Builder extends Message.Builder<AlaGetLiveStatusReqIdl> {

    public DataReq data;

    public Builder() {
      super();
    }

    public Builder(AlaGetLiveStatusReqIdl message) {
      super(message);
      if(message != null) {
        this.data = message.data;
      }
    }

    @Override
    public AlaGetLiveStatusReqIdl build(boolean checkRequiredFields) {
      return new AlaGetLiveStatusReqIdl(this, checkRequiredFields);
    }
  }
}
