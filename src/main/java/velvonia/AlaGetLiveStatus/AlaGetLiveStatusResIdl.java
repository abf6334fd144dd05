/*
 * Response envelope for the live-status call, carrying a velvonia.Error at tag 1 and the DataRes
 * payload at tag 2. It is built through its nested Builder, which can start empty or from an
 * existing response.
 */
package velvonia.AlaGetLiveStatus;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * get live status response idl
 */
public final class AlaGetLiveStatusResIdl extends Message {

  private AlaGetLiveStatusResIdl(Builder builder, boolean checkRequiredFields) {
    super(builder);
    // Neither field is defaulted in either branch, so an unset error or data reaches the message
    // as null whatever the flag says.
    if (checkRequiredFields) {
      this.error = builder.error;
      this.data = builder.data;
    } else {
      this.error = builder.error;
      this.data = builder.data;
    }
  }

  @ProtoField(tag = 1)
  public final velvonia.Error error;

  @ProtoField(tag = 2)
  public final DataRes data;

  public static final class Builder extends Message.Builder<AlaGetLiveStatusResIdl> {

    public velvonia.Error error;

    public DataRes data;

    public Builder() {
      super();
    }

    public Builder(AlaGetLiveStatusResIdl message) {
      super(message);
      if(message != null) {
        this.error = message.error;
        this.data = message.data;
      }
    }

    @Override
    public AlaGetLiveStatusResIdl build(boolean checkRequiredFields) {
      return new AlaGetLiveStatusResIdl(this, checkRequiredFields);
    }
  }
}
