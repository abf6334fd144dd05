/*
 * Holds the recommend feed request parameters: a CommonReq plus four 64-bit integers, pn, ps,
 * forum_id and refresh_live. The caller sets Builder fields, and build(boolean) turns them into a
 * message with final fields. Unset integers are filled with 0L only when the flag is true.
 */
package velvonia.AlaGetRecommend;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import tbclient.CommonReq;

/**
 * get rec frs feed data request message
 */
public final class DataReq extends Message {

  public static final Long DEFAULT_PN = 0L;

  public static final Long DEFAULT_PS = 0L;

  public static final Long DEFAULT_FORUM_ID = 0L;

  public static final Long DEFAULT_REFRESH_LIVE = 0L;

  private DataReq(Builder builder, boolean checkRequiredFields) {
    super(builder);
    // For example, a Builder with pn = 2L and forum_id = 7L but nothing else builds with true into
    // pn 2, ps 0, forum_id 7 and refresh_live 0. common stays whatever was set, possibly null.
    if (checkRequiredFields) {
      this.common = builder.common;
      if(builder.pn == null) { this.pn = DEFAULT_PN; } else { this.pn = builder.pn; }
      if(builder.ps == null) { this.ps = DEFAULT_PS; } else { this.ps = builder.ps; }
      if(builder.forum_id == null) { this.forum_id = DEFAULT_FORUM_ID; } else { this.forum_id = builder.forum_id; }
      if(builder.refresh_live == null) { this.refresh_live = DEFAULT_REFRESH_LIVE; } else { this.refresh_live = builder.refresh_live; }
    } else {
      // Here unset integers stay null, so readers of this branch's output must null-check before
      // unboxing.
      this.common = builder.common;
      this.pn = builder.pn;
      this.ps = builder.ps;
      this.forum_id = builder.forum_id;
      this.refresh_live = builder.refresh_live;
    }
  }

  @ProtoField(tag = 1)
  public final CommonReq common;

  @ProtoField(tag = 2, type = Datatype.INT64)
  public final Long pn;

  @ProtoField(tag = 3, type = Datatype.INT64)
  public final Long ps;

  @ProtoField(tag = 4, type = Datatype.INT64)
  public final Long forum_id;

  /**
   * refresh_live is sent as an INT64 like the other numbers, not as a protobuf bool.
   */
  @ProtoField(tag = 5, type = Datatype.INT64)
  public final Long refresh_live;

  public static final class Builder extends Message.Builder<DataReq> {

    public CommonReq common;

    public Long pn;

    public Long ps;

    public Long forum_id;

    public Long refresh_live;

    public Builder() {
      super();
    }

    public Builder(DataReq message) {
      super(message);
      if(message != null) {
        this.common = message.common;
        this.pn = message.pn;
        this.ps = message.ps;
        this.forum_id = message.forum_id;
        this.refresh_live = message.refresh_live;
      }
    }

    @Override
    public DataReq build(boolean checkRequiredFields) {
      return new DataReq(this, checkRequiredFields);
    }
  }
}
