<#assign API = api?upper_case>
<#assign n = model.instanceNumber>
<#assign tenBit = model.sevenBitAddress != "true">
/*
 * ${model.name} driver of MSSP${n}, generated: ${tenBit?then("10", "7")}-bit slave addresses.
 */
#include <xc.h>
#include "${api}.h"

typedef enum {
    ${API}_IDLE,
    ${API}_START,          /* start condition sent */
<#if tenBit>
    ${API}_ADDRESS_LOW,    /* first address byte sent */
    ${API}_RESTART,        /* second address byte of a read sent */
    ${API}_RESTARTED,      /* repeated start sent */
</#if>
    ${API}_SEND,           /* address or data byte sent */
    ${API}_RECEIVE_START,  /* address of a read sent */
    ${API}_RECEIVE,        /* data byte received */
    ${API}_ACK,            /* ACK or NACK sent */
    ${API}_STOP            /* stop condition sent */
} ${api}_state_t;

static volatile ${api}_state_t state = ${API}_IDLE;
static volatile bool failed;
static bool reading;
static uint16_t slave;
static uint8_t count;
static uint8_t position;
static uint8_t received;
static uint8_t writeBuffer[${API}_WRITE_BUFFER_SIZE];
static uint8_t readBuffer[${API}_READ_BUFFER_SIZE];
<#list model.initializers as init>

<#if init.comment?has_content>
/* ${init.comment} */
</#if>
void ${api}_${init.name}(void)
{
<#list init.registers as register>
    ${register.name} = ${register.value?c};
</#list>
    state = ${API}_IDLE;
    failed = false;
}
</#list>

static void begin(uint16_t address, uint8_t length, bool read)
{
    slave = address;
    count = length;
    position = 0;
    received = 0;
    reading = read;
    failed = false;
    state = ${API}_START;
    SSP${n}CON2bits.SEN = 1;
}

bool ${api}_Write(uint16_t address, const uint8_t *data, uint8_t length)
{
    uint8_t i;
    if (state != ${API}_IDLE || length > ${API}_WRITE_BUFFER_SIZE) {
        return false;
    }
    for (i = 0; i < length; i++) {
        writeBuffer[i] = data[i];
    }
    begin(address, length, false);
    return true;
}

bool ${api}_Read(uint16_t address, uint8_t length)
{
    if (state != ${API}_IDLE || length == 0 || length > ${API}_READ_BUFFER_SIZE) {
        return false;
    }
    begin(address, length, true);
    return true;
}

bool ${api}_IsBusy(void)
{
    return state != ${API}_IDLE;
}

bool ${api}_HasFailed(void)
{
    return failed;
}

uint8_t ${api}_GetReadData(uint8_t *data)
{
    uint8_t i;
    for (i = 0; i < received; i++) {
        data[i] = readBuffer[i];
    }
    return received;
}

/* Ends the transfer with a stop when the slave sent no ACK for the last byte. */
static bool nacked(void)
{
    if (SSP${n}CON2bits.ACKSTAT) {
        failed = true;
        SSP${n}CON2bits.PEN = 1;
        state = ${API}_STOP;
        return true;
    }
    return false;
}

void ${api}_ISR(void)
{
    switch (state) {
    case ${API}_START:
<#if tenBit>
        SSP${n}BUF = (uint8_t) (0xF0 | ((slave >> 7) & 0x06));
        state = ${API}_ADDRESS_LOW;
        break;
    case ${API}_ADDRESS_LOW:
        if (!nacked()) {
            SSP${n}BUF = (uint8_t) slave;
            state = reading ? ${API}_RESTART : ${API}_SEND;
        }
        break;
    case ${API}_RESTART:
        if (!nacked()) {
            SSP${n}CON2bits.RSEN = 1;
            state = ${API}_RESTARTED;
        }
        break;
    case ${API}_RESTARTED:
        SSP${n}BUF = (uint8_t) (0xF1 | ((slave >> 7) & 0x06));
        state = ${API}_RECEIVE_START;
        break;
<#else>
        SSP${n}BUF = (uint8_t) ((slave << 1) | (reading ? 1 : 0));
        state = reading ? ${API}_RECEIVE_START : ${API}_SEND;
        break;
</#if>
    case ${API}_SEND:
        if (nacked()) {
            break;
        }
        if (position < count) {
            SSP${n}BUF = writeBuffer[position++];
        } else {
            SSP${n}CON2bits.PEN = 1;
            state = ${API}_STOP;
        }
        break;
    case ${API}_RECEIVE_START:
        if (!nacked()) {
            SSP${n}CON2bits.RCEN = 1;
            state = ${API}_RECEIVE;
        }
        break;
    case ${API}_RECEIVE:
        readBuffer[received++] = SSP${n}BUF;
        SSP${n}CON2bits.ACKDT = (received == count) ? 1 : 0;
        SSP${n}CON2bits.ACKEN = 1;
        state = ${API}_ACK;
        break;
    case ${API}_ACK:
        if (received < count) {
            SSP${n}CON2bits.RCEN = 1;
            state = ${API}_RECEIVE;
        } else {
            SSP${n}CON2bits.PEN = 1;
            state = ${API}_STOP;
        }
        break;
    case ${API}_STOP:
        state = ${API}_IDLE;
        break;
    default:
        break;
    }
}

void ${api}_BusCollisionISR(void)
{
    failed = true;
    state = ${API}_IDLE;
}
