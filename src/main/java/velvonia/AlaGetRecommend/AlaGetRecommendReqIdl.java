/*
 * Request envelope for the recommend feed call, holding this package's DataReq at tag 1. It is
 * built through its nested Builder, which can also copy an existing envelope.
 */
package velvonia.AlaGetRecommend;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * get recommend frs feed request idl
 */
public final class AlaGetRecommendReqIdl extends Message {

  private AlaGetRecommendReqIdl(Builder builder, boolean checkRequiredFields) {
    super(builder);
    // The two branches are identical, so data is passed through as is and may be null.
    if (checkRequiredFields) {
      this.data = builder.data;
    } else {
      this.data = builder.data;
    }
  }

  @ProtoField(tag = 1)
  public final DataReq data;

  public static final class Builder extends Message.Builder<AlaGetRecommendReqIdl> {

    public DataReq data;

    public Builder() {
      super();
    }

    public Builder(AlaGetRecommendReqIdl message) {
      super(message);
      if(message != null) {
        this.data = message.data;
      }
    }

    @Override
    public AlaGetRecommendReqIdl build(boolean checkRequiredFields) {
      return new AlaGetRecommendReqIdl(this, checkRequiredFields);
    }
  }
}
